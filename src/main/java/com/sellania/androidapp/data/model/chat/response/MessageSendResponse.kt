/*
 * Gson target for a send result: the JSON key message_id fills id, and any missing key keeps its
 * default.
 */
package com.sellania.androidapp.data.model.chat.response

import com.google.gson.annotations.SerializedName

class MessageSendResponse {
    var amount: Int = 0
    @SerializedName("message_id")
    var id: String = ""
    var timestamp: Long = 1
    var file: String = ""
}
