/*
 * Request body holding one language code, EN unless the caller changes it.
 */
package com.sellania.androidapp.data.model.response_request

class RequestQuick {
    var lang = "EN"
}
