/*
 * Request body with an id and a type string, both empty by default.
 */
package com.sellania.androidapp.data.model.response_request

class RequestFeedback {
    var id: String = ""
    var type: String = ""
}
