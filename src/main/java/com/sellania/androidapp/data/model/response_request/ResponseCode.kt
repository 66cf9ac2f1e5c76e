/*
 * Response carrying a code string and a url string.
 */
package com.sellania.androidapp.data.model.response_request

class ResponseCode {
    var code : String = ""
    var url  : String = ""
}
