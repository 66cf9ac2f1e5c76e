/*
 * Request body for posting a comment: the target video's id and the text, plus an id field.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class CommentRequest {
    @SerializedName("video_id")
    var videoId: String = ""
    var text: String = ""
    var id: String = ""
}
