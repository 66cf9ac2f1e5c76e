/*
 * Serializable payment request whose type defaults to payment. Only paymentId is renamed, to
 * payment_id, so every other field uses its Kotlin name as its JSON key.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RequestPayment : Serializable{
    var id : String = ""
    var amount = 0
    var type : String = "payment"
    var token: String = ""
    var productID: String = ""
    @SerializedName("payment_id")
    var paymentId : String = ""
    var isFreeCoinsAdded = 0
    var amountWatchAD = 0
    var updatePremium = 0
}
