/*
 * Holds payment and model identifiers plus a token. Gson maps payment_id and model_id to
 * camel-case fields, and every field defaults to empty.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

class Fan {

    var productID: String = ""
    @SerializedName("payment_id")
    var paymentId: String = ""
    @SerializedName("model_id")
    var modelId: String = ""
    var id: String = ""
    var token: String = ""
}
