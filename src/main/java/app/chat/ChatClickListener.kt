/*
 * Callbacks a chat row raises for its favorite, unmatch and open actions.
 */
package app.chat

import com.sellania.androidapp.data.model.chat.ChatSimply

interface ChatClickListener {

    fun onFavorite(chat: ChatSimply)

    fun onUnmatch(chat: ChatSimply)

    fun onChatClick(chat: ChatSimply)
}
