package com.sellania.androidapp.data.model.video.forum.request

import json.JsonName

/**
 * Same shape as LikeCommentRequest, keyed by reply_id instead.
 */
class LikeReplyRequest {
    @JsonName("reply_id")
    var replyId: String = ""
    var id: String = ""
}
