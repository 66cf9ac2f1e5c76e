/*
 * Chat list row model holding one user and the latest message. Its equals and hashCode let the
 * DiffUtil callback tell a reused row from a changed one.
 */
package com.sellania.androidapp.data.model.chat

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.sellania.androidapp.data.model.User
import java.io.Serializable

class ChatSimply : Serializable {
    var user: User = User()
    var message: Message? = null
    var timestampSession: Long = 0

    val lastMessage: Message?
        get() = message

    /**
     * Equality covers user and message, and Message compares by id only, so a row changes when the
     * user differs or the last message id differs. timestampSession is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ChatSimply

        if (user != other.user) return false
        if (user != other.user) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    companion object {

        var DIFF_CALLBACK: DiffUtil.ItemCallback<ChatSimply> =
            object : DiffUtil.ItemCallback<ChatSimply>() {
                // Rows match by user id, so a new message for the same user updates that row
                // instead of inserting a new one.
                override fun areItemsTheSame(oldChat: ChatSimply, newChat: ChatSimply): Boolean {
                    return oldChat.user.id == newChat.user.id
                }

                override fun areContentsTheSame(
                    oldChat: ChatSimply,
                    newChat: ChatSimply
                ): Boolean {
                    Log.d("DIFF_CALLBACK", oldChat.user.name + " " + oldChat.user.favorite + " " + newChat.user.favorite)
                    return oldChat == newChat
                }
            }
    }
}
