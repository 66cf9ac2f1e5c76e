/*
 * Request body pairing an id with an integer value, 0 by default.
 */
package com.sellania.androidapp.data.model.response_request

class RequestSnooze {
    var id : String = ""
    var value : Int = 0
}
