/*
 * Pairs a comment count with a list of CommentTop items; both default to zero or empty.
 */
package com.sellania.androidapp.data.model.video.forum.response

import com.sellania.androidapp.data.model.video.forum.CommentTop

import java.io.Serializable

class CommentsResponse : Serializable {
    var comments: Int = 0
    var list: List<CommentTop> = listOf()
}
