/*
 * Holds a comment's timestamp and id, which Gson maps from the snake_case JSON keys.
 */
package com.sellania.androidapp.data.model.video.forum.response

import com.google.gson.annotations.SerializedName

class CommentResponse {
    @SerializedName("comment_timestamp")
    var commentTimestamp: Long = 0

    @SerializedName("comment_id")
    var commentId: String = "0"
}
