package app.chat2

import com.sellania.androidapp.data.model.chat.ChatSimply

// Orders chats by the user's timestamp, newest first.
class ChatTimestampComparator2 : Comparator<ChatSimply> {
    override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
        // Arguments are swapped so larger timestamps sort first; null timestamps sort last.
        return compareValues(o2.user.timestamp, o1.user.timestamp)
    }
}
