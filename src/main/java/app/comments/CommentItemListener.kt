/*
 * Callbacks the comment adapter raises for taps on comments and authors, like and unlike changes,
 * and next-page requests.
 */
package app.comments

import com.sellania.androidapp.data.model.video.forum.Comment

interface CommentItemListener {
    fun onCommentClick(comment: Comment)
    fun onUserClick(userId: String, userName: String)
    fun onLoadMore()
    fun onUnlikeComment(comment: Comment)
    fun onLikeComment(comment: Comment)
    fun onUnlikeReply(reply: Comment)
    fun onLikeReply(reply: Comment)
}
