/*
 * Minimal request body carrying only an id string.
 */
package com.sellania.androidapp.data.model.response_request

class RequestId {
    var id : String = ""

}
