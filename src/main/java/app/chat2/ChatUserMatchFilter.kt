/*
 * Works as a chat predicate: it returns true when the chat's user id equals the id of the user
 * given at construction.
 */
package app.chat2

import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.ChatSimply

class ChatUserMatchFilter(user: User) : (ChatSimply) -> Boolean {
    private val user: User

    init {
        this.user = user
    }

    override fun invoke(it: ChatSimply): Boolean {
        return it.user.id == user.id
    }
}
