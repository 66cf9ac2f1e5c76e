package com.sellania.androidapp.data.model.video.forum

import json.JsonName

class Reply : Comment() {
    /**
     * The quoted message's fields are carried inline alongside its id.
     */
    @JsonName("quote_id")
    var quoteId: String = ""
    @JsonName("quote_timestamp")
    var quoteTimestamp: Long = 0
    @JsonName("quote_text")
    var quoteText: String = ""
    @JsonName("quote_customer")
    var quoteCustomer: String = ""
}
