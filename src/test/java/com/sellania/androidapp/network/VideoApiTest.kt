package com.sellania.androidapp.network

import app.network.ServiceInterceptor
import app.network.UserApi
import app.network.VideoApi
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentsRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeVideoRequest
import com.sellania.androidapp.data.model.video.forum.request.ReplyRequest
import com.sellania.androidapp.data.model.video.request.VideoRequest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoApiTest {

    @Test
    fun uploadedVideoIsWatchedLikedAndDiscussed() = runBlocking {
        val author = Backend.signUp("Dan")
        val viewer = Backend.signUp("Eve")
        val part = MultipartBody.Part.createFormData("image", "v.mp4", byteArrayOf(0).toRequestBody("video/mp4".toMediaType()))
        UserApi.createService(ServiceInterceptor()).uploadUserImage(part, author.id, "public", "video", 5)
        val api = VideoApi.createService(ServiceInterceptor())

        val video = api.fetchVideoFeed(VideoRequest().apply { id = viewer.id }).videos.first { it.authorId == author.id }
        assertEquals(1, api.likeVideo(LikeVideoRequest().apply { videoId = video.id; id = viewer.id }).likes)

        val comment = api.addComment(CommentRequest().apply { videoId = video.id; id = viewer.id; text = "nice" }).commentId
        api.addReply(ReplyRequest().apply { commentId = comment; id = author.id; text = "thanks"; quoteId = comment })
        val comments = api.listComments(CommentsRequest().apply { videoId = video.id; id = author.id })
        assertEquals(1, comments.comments)
        assertEquals("nice", comments.list[0].text)
        assertEquals(1, comments.list[0].replyAmount)
        val replies = api.listCommentReplies(CommentReplyRequest().apply { commentId = comment; id = viewer.id }).replyList
        assertEquals("thanks", replies[0].text)
        assertEquals("nice", replies[0].quoteText)
    }
}
