/*
 * Open request body pairing an id with a language string.
 */
package com.sellania.androidapp.data.model.response_request

open class RequestLanguage {
    var id : String = ""
    var language : String = ""



}
