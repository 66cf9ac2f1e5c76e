/*
 * Request body for posting a reply to a comment; quoteId names the quoted item and defaults to
 * "0".
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class ReplyRequest {
    @SerializedName("comment_id")
    var commentId: String  = "0"
    var text: String = ""
    var id: String = ""
    @SerializedName("quote_id")
    var quoteId: String  = "0"
}
