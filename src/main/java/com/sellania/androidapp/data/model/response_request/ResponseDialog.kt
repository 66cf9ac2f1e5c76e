/*
 * Gson-mapped dialog response; snake_case JSON keys bind through SerializedName, other fields by
 * name.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

open class ResponseDialog {
    var id: String = ""

    @SerializedName("dialog_id")
    var dialogId: String = ""

    var type: String = ""
    /**
     * Integer counters stay 0 when missing.
     */
    var reduced: Int = 0
    var promo: Int = 0
    var success: Int = 0

    @SerializedName("user2_id")
    var userId2: String = ""
}
