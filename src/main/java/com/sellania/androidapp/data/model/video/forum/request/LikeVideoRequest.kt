/*
 * Request body for liking a video, sent under the video_id key.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class LikeVideoRequest {
    @SerializedName("video_id")
    var videoId: String = ""
    var id: String = ""
}
