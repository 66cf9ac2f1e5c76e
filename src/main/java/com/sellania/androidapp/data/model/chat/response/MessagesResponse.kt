/*
 * Holds one timestamp and the Message array parsed from a response; the array is empty when the
 * key is absent.
 */
package com.sellania.androidapp.data.model.chat.response

import com.sellania.androidapp.data.model.chat.Message

class MessagesResponse {
    var timestamp: Long = 0
    var messages: Array<Message> = arrayOf()
}
