package com.sellania.androidapp.data.model.video.forum.request

import json.JsonName

/**
 * Targets a video by video_id; id is sent separately.
 */
class LikeVideoRequest {
    @JsonName("video_id")
    var videoId: String = ""
    var id: String = ""
}
