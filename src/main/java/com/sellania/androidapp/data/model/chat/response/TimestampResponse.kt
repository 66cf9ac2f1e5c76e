/*
 * Wraps a single timestamp value read from a JSON response.
 */
package com.sellania.androidapp.data.model.chat.response

class TimestampResponse {
    var timestamp: Long = 1
}
