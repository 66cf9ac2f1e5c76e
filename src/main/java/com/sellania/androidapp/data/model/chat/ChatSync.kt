/*
 * Serializable per-chat sync state: an id, a last synchronize timestamp and chatInit.
 */
package com.sellania.androidapp.data.model.chat

import java.io.Serializable

class ChatSync : Serializable {
    var id: String = ""
    var lastSynchronize: Long = 0
    var chatInit: Int = 0
}
