/*
 * A reply is a comment that also carries the id, time, text and author of the comment it quotes,
 * read from the quote_ JSON keys.
 */
package com.sellania.androidapp.data.model.video.forum

import com.google.gson.annotations.SerializedName

class Reply : Comment() {
    @SerializedName("quote_id")
    var quoteId: String = ""
    @SerializedName("quote_timestamp")
    var quoteTimestamp: Long = 0
    @SerializedName("quote_text")
    var quoteText: String = ""
    @SerializedName("quote_customer")
    var quoteCustomer: String = ""
}
