/*
 * Talks to the video forum API for the stored profile. It loads comments and reply threads, posts
 * comments and replies, and likes or unlikes comments and replies. Each method that builds a
 * request reads keyStorage.profile with !!, so calling it with no stored profile throws a
 * NullPointerException. Like updates passed to sendUpdateLikeComment go out through a conflated
 * channel to every collector of updatesFlow.
 */
package app.chat2

import android.content.Context
import com.sellania.androidapp.data.model.CarouselModel
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.ForumItemUpdate
import com.sellania.androidapp.data.model.video.forum.Reply
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentsRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeCommentRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeReplyRequest
import com.sellania.androidapp.data.model.video.forum.request.ReplyRequest
import com.sellania.androidapp.data.model.video.forum.response.CommentsResponse
import app.network.VideoApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ForumRepository constructor(private val context: Context, private val videoService: VideoApi, private val keyStorage: AppPreferences) {

    companion object {
        private val TAG = ForumRepository::class.java.simpleName
    }

    private val updates = ConflatedBroadcastChannel<ForumItemUpdate>()
    /**
     * Each collection opens its own subscription, so a new collector first gets the latest update
     * already sent, if any. A slow collector may skip intermediate values because only the newest
     * one is kept.
     */
    val updatesFlow: Flow<ForumItemUpdate> = flow { emitAll(updates.openSubscription()) }

    private val carousels: List<CarouselModel>

    init {
        // Built once at construction from a newly created Profile, not from the stored one.
        carousels = CarouselModel.values(Profile())
    }

    suspend fun getCommentWithReply(commentReplyRequest: CommentReplyRequest) : Comment {
        return videoService.listCommentReplies(commentReplyRequest)
    }

    suspend fun getComments(videoId: String, timestamp : Long): CommentsResponse {

        val request = CommentsRequest()
        request.id = keyStorage.profile!!.id
        request.timestamp = timestamp
        request.videoId = videoId
        // The request always asks for type "all", and the timestamp is passed on unchanged.
        request.type = "all"
        return videoService.listComments(request)
    }

    suspend fun likeComment(commentId: String, isLike: Boolean): Int  {
        val streamer = LikeCommentRequest()
        streamer.commentId = commentId
        streamer.id = keyStorage.profile!!.id
        // isLike picks the endpoint: true calls likeComment and false calls unlikeComment. Both
        // replies are checked the same way below.
        val response = if (!isLike) videoService.unlikeComment(streamer) else videoService.likeComment(streamer)
        // A like count of -1 signals a failed request
        if (response.likes == -1) {
            throw Throwable()
        }

        // On success this returns the constant 1, not the server's count, so a response with likes
        // = 5 still yields 1.
        return 1
    }

    suspend fun likeReply(replyId: String, isLike: Boolean) : Int{
        val streamer = LikeReplyRequest()
        streamer.replyId = replyId
        streamer.id = keyStorage.profile!!.id
        // Same flow as likeComment, using the reply endpoints and the same -1 failure check.
        val response = if (!isLike) videoService.unlikeReply(streamer) else videoService.likeReply(streamer)
        // A like count of -1 signals a failed request
        if (response.likes == -1) {
            throw Throwable()
        }
        return 1
    }


    suspend fun sendComment(videoId: String, text: String): CommentTop {

        val profile = keyStorage.profile!!
        val commentRequest = CommentRequest()
        commentRequest.videoId = videoId
        commentRequest.id = profile.id
        commentRequest.text = text

        val response = videoService.addComment(commentRequest)

        // Only the id and timestamp come from the server response. The name and user id come from
        // the stored profile and the text comes from the argument, so the caller can show the
        // comment without reloading.
        val newComment = CommentTop()
        newComment.id = response.commentId
        newComment.timestamp = response.commentTimestamp
        newComment.userName = profile.name
        newComment.userId = profile.id
        newComment.text = text

        return newComment
    }

    suspend fun sendReply(commentId: String, quoteId: String, text: String): Reply {
        val profile = keyStorage.profile!!
        val requestBody = ReplyRequest()
        requestBody.commentId = commentId
        requestBody.id = profile.id
        requestBody.text = text
        requestBody.quoteId = quoteId

        val response = videoService.addReply(requestBody)

        // The server's Reply is returned with its userName replaced by the local profile name.
        response.userName = profile.name

        return response
    }

    fun sendUpdateLikeComment(forumItemUpdate: ForumItemUpdate) {
        // Sent from a GlobalScope coroutine so that this non-suspending method returns at once.
        // The send is not tied to any caller's lifecycle.
        GlobalScope.launch {
            updates.send(forumItemUpdate)
        }
    }

}
