/*
 * Open request body carrying a duration and an id, plus two ids sent under the keys user2_id and
 * dialog_id.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

open class RequestAddDialogInfo {

    var duration = 0
    var id : String = ""
    @SerializedName("user2_id")
    var user2Id : String = ""
    @SerializedName("dialog_id")
    var dialogId : String = ""



}
