/*
 * Serializable gift request carrying amount, type, gift_id, id and user2_id.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RequestGift : Serializable{
    @Expose
    var amount = 0
    @Expose
    var type = ""
    @SerializedName("gift_id")
    var giftId = 0
    var id : String = ""
    @SerializedName("user2_id")
    var user2Id : String = ""



}
