package com.sellania.androidapp.data.model.video.forum.request

import json.JsonName

/**
 * Carries the comment text together with the target video id.
 */
class CommentRequest {
    @JsonName("video_id")
    var videoId: String = ""
    var text: String = ""
    var id: String = ""
}
