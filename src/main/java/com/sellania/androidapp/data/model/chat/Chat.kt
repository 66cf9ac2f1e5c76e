/*
 * Serializable chat holding its partner user, the message list and optional sync state.
 */
package com.sellania.androidapp.data.model.chat

import com.sellania.androidapp.data.model.User
import java.io.Serializable

class Chat : Serializable {
    var user: User = User()
    var messages: List<Message> = arrayListOf()
    var chatSync: ChatSync ?= null
}
