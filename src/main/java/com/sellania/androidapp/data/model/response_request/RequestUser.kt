/*
 * Paged request that starts at page 1; withBot goes out under the key with_bot and defaults to 1.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

class RequestUser {
    var id : String = ""
    var page = 1
    var type   = ""
    var test = 0
    var mode = 0
    var extra   = ""
    @SerializedName("with_bot")
    var withBot = 1
}
