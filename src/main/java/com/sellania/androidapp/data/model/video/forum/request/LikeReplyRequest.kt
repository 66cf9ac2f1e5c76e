/*
 * Request body for liking a reply, sent under the reply_id key.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class LikeReplyRequest {
    @SerializedName("reply_id")
    var replyId: String = ""
    var id: String = ""
}
