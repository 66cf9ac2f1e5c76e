/*
 * Premium request body: timeStart, timeEnd and messages go out under the keys date_start, date_end
 * and messages_amount.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

class RequestPremium {
    var id : String = ""
    var type : String = ""
    @SerializedName("date_start")
    var timeStart : Long = 0
    @SerializedName("date_end")
    var timeEnd : Long = 0
    @SerializedName("messages_amount")
    var messages : Int = 0


    
}
