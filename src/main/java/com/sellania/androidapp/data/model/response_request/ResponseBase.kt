/*
 * Open, shared response shape. Gson fills success, error and the other fields from the JSON reply,
 * with three keys renamed to snake_case. Any key missing from the reply leaves its default shown
 * here.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

open class ResponseBase {
    var success = 0
    var error: String = ""
    var timestamp: Long = 0
    var id: String = ""
    var filter = ""
    var direction = "down"
    var page = 1
    @SerializedName("user2_id")
    var user2Id: String = ""
    var text: String = ""
    var language = ""
    var status: String = ""
    @SerializedName("blurred_chat")
    var blurredChat = 0
    @SerializedName("is_new")
    var isNew = 0
    @SerializedName("dialog_id")
    var dialogId = ""

}
