package com.sellania.androidapp.data.model.video.forum.request

import json.JsonName

/**
 * Targets a comment by comment_id.
 */
class LikeCommentRequest {
    @JsonName("comment_id")
    var commentId: String = ""
    var id: String = ""
}
