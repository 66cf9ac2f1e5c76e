/*
 * Pages through the replies of one comment. The comment id and the timestamp anchor a page of
 * pageSize entries, and hasNext and hasPrevious record whether more pages exist in each direction;
 * MORE and LESS are the two direction strings.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.sellania.androidapp.data.model.video.forum.Comment
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CommentReplyRequest : Serializable{
    @SerializedName("comment_id")
    var commentId: String = "0"
    var timestamp: Long = 0
    @SerializedName("page_size")
    var pageSize = 5
    var id = ""
    var hasNext = true
    var hasPrevious = false

    var comment: Comment? = null

    companion object{
        const val MORE: String = "more"
        const val LESS: String = "less"
    }
}
