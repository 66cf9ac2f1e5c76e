/*
 * Request body naming a customer and two timestamps; Gson sends userReadTimestamp under the key
 * user_read_timestamp.
 */
package com.sellania.androidapp.data.model.chat.request

import com.google.gson.annotations.SerializedName

class SyncRequest {
    var customer: String = ""
    var timestamp: Long = 1
    @SerializedName("user_read_timestamp")
    var userReadTimestamp : Long = 1

}
