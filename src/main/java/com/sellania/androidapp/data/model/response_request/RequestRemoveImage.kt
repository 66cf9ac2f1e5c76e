/*
 * Request body pairing an id with a file string.
 */
package com.sellania.androidapp.data.model.response_request

class RequestRemoveImage {
    var id : String = ""
    var file : String = ""
}
