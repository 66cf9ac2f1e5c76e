/*
 * Request body for liking a comment, identified by its comment_id, plus an id field.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class LikeCommentRequest {
    @SerializedName("comment_id")
    var commentId: String = ""
    var id: String = ""
}
