/*
 * Response holding a single integer amount, which stays 0 when the key is absent.
 */
package com.sellania.androidapp.data.model.response_request

class ResponseAmount {
    var amount = 0
}
