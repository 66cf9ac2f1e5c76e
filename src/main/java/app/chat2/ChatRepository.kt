package app.chat2

import android.util.Log
import com.sellania.androidapp.data.model.chat.Chat
import com.sellania.androidapp.data.model.chat.ChatSimply
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.chat.request.SyncRequest
import com.sellania.androidapp.data.model.response_request.ResponseBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatRepository {
    private fun persistUser(repo: ChatRepository, chat: Chat) {
        repo.appDatabase.userDao().save(chat.user)
    }

    /**
     * A failed markRead call, a missing profile (the !! throws) or a response that is not a
     * SyncRequest are all caught, and the read time falls back to the device clock.
     */
    private suspend fun readChat(chat: Chat) {
        val userReadTimestamp = try {
            val response = chatService.markRead(
                ResponseBase().apply {
                    user2Id = chat.user.id
                    id = keyStorage.getProfile()!!.id
                }
            ) as SyncRequest
            response.userReadTimestamp
        } catch (e: Throwable) {
            Log.e(tag, "read")
            System.currentTimeMillis()
        }

        chat.user.timestampRead = userReadTimestamp
        chat.user.unreadMessageAmount = 0

        // Saving runs on a new thread that is not awaited, so it may finish after updateUser
        // below.
        Thread {
            persistUser(this, chat)
        }.start()

        // The last message becomes the user's preview. With no messages, the previous preview is
        // kept.
        val user = chat.user.apply {
            if (chat.messages.isNotEmpty()) {
                message = chat.messages[chat.messages.size - 1]
            }
        }

        updateUser(user, true)
    }

    private suspend fun sendMessageIfPresent(chat: Chat) {
        var changed = false
        // Matches by user id, so any your-turn entry for this chat's user is dropped. The list is
        // emitted only when something was actually removed.
        yourTurnChats.removeAll(ChatUserIdPredicate(chat)).let {
            if (it) {
                changed = true
            }
        }
        if (changed) {
            yourTurnState.emit(yourTurnChats)
        }
    }

    private class MessageSendPositionComparator : Comparator<Message> {
        override fun compare(o1: Message, o2: Message): Int {
            return compareValues(o1.sendPosition, o2.sendPosition)
        }
    }

    /**
     * Newest first. compareValues ranks null below any value, so with the arguments swapped, chats
     * with a null timestamp sort last.
     */
    private class TimestampDescComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class LoadTimestampComparatorA : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }
    private class LoadTimestampComparatorB : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    /**
     * Every upstream batch produces exactly one emission downstream.
     */
    class MessagesToNeedSendFlow(private val upstream: Flow<Array<Message>>, private val repo: ChatRepository) :
        Flow<Int> {
        private class MessagesToNeedSendCollector(
            private val collector: FlowCollector<Int>,
            private val repo: ChatRepository
        ) :
            FlowCollector<Array<Message>> {
            override suspend fun emit(value: Array<Message>) {
                // Messages build up here and are never removed in this method, so each log line
                // lists everything collected so far.
                repo.messageToNeedSend.addAll(value)
                // The emitted value is the result of Log.d
                collector.emit(Log.d(tag, repo.messageToNeedSend.map { it.message }.toString()))
            }
        }

        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(
                MessagesToNeedSendCollector(
                    collector,
                    repo
                )
            )
        }
    }

    private class AllChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class FavoritesChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class HotChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class IntimacyChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class OtherChatsComparator : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class ChatIdPredicateA(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateB(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateC(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateD(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    private class ChatIdPredicateE(private val id: String) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == id
        }

    }

    /**
     * Compares against the chat's current user id each time it is invoked, not a copy taken at
     * construction.
     */
    private class ChatUserIdPredicate(private val chat: Chat) : (ChatSimply) -> Boolean {
        override fun invoke(other: ChatSimply): Boolean {
            return other.user.id == chat.user.id
        }

    }

    /**
     * Adds loaded chats that are not in the list yet and publishes the sorted list
     * @param type - type of chats that were loaded
     * @param offset - when 0, the list of that type is cleared first
     * */
    private suspend fun loadChats(type: String, offset: Long, chats: ArrayList<ChatSimply>) {
        // Any type other than the four named ones fills the your-turn list.
        if (type == "all") {
            // Offset 0 means a fresh first page, so stale entries are cleared before merging.
            // Later pages append to the list.
            if (offset == 0L) {
                allChats.clear()
            }
            // New chats are checked by user id only against chats already held. Two entries with
            // the same id in the same incoming batch both get in. For example, holding [a] and
            // loading [a, b, b] gives [a, b, b].
            allChats.addAll(chats.filter { !allChats.map { it.user.id }.contains(it.user.id) })
            // The held list keeps its insertion order. Only the emitted copy is sorted newest
            // first.
            allChatsState.emit(allChats.sortedWith(AllChatsComparator()))
        } else if (type == "favorites") {
            if (offset == 0L) {
                favoriteChats.clear()
            }
            favoriteChats.addAll(chats.filter {
                !favoriteChats.map { it.user.id }.contains(it.user.id)
            })
            favoritesState.emit(favoriteChats.sortedWith(FavoritesChatsComparator()))
        } else if (type == "hot") {
            if (offset == 0L) {
                hotChats.clear()
            }
            hotChats.addAll(chats.filter { !hotChats.map { it.user.id }.contains(it.user.id) })
            hotState.emit(hotChats.sortedWith(HotChatsComparator()))
        } else if (type == "intimacy") {
            if (offset == 0L) {
                intimacyChats.clear()
            }
            intimacyChats.addAll(chats.filter {
                !intimacyChats.map { it.user.id }.contains(it.user.id)
            })
            intimacyState.emit(intimacyChats.sortedWith(IntimacyChatsComparator()))
        } else {
            if (offset == 0L) {
                yourTurnChats.clear()
            }
            yourTurnChats.addAll(chats.filter {
                !yourTurnChats.map { it.user.id }.contains(it.user.id)
            })
            yourTurnState.emit(yourTurnChats.sortedWith(OtherChatsComparator()))
        }
    }

    private class RecentTimestampComparatorA : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }
    
    private class RecentTimestampComparatorB : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

    private class RecentTimestampComparatorC : Comparator<ChatSimply> {
        override fun compare(o1: ChatSimply, o2: ChatSimply): Int {
            return compareValues(o2.user.timestamp, o1.user.timestamp)
        }
    }

}
