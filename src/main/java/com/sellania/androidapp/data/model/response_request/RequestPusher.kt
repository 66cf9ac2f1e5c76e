/*
 * Request body with id, dialog_id, source and pubID; dialogId is the only renamed field.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

class RequestPusher {
    var id : String = ""
    @SerializedName("dialog_id")
    var dialogId : String = ""
    var source  : String = ""
    var pubID: String = ""
}
