/*
 * Request body with an id, an integer action and a type string.
 */
package com.sellania.androidapp.data.model.response_request

class RequestTask {
    var id : String = ""
    var action = 0
    var type = ""

}
