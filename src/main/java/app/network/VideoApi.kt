/*
 * Declares the backend's video feed, reporting, like and comment endpoints and builds their
 * Retrofit client. Each call POSTs a JSON request model and gets back either a parsed model or the
 * raw body. createService takes the shared ServiceInterceptor, so requests carry whatever token
 * setSessionToken last stored on that instance, the same one UserApi clients use when built from
 * it.
 */
package app.network

import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.Reply
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentRequest
import com.sellania.androidapp.data.model.video.forum.request.CommentsRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeCommentRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeReplyRequest
import com.sellania.androidapp.data.model.video.forum.request.LikeVideoRequest
import com.sellania.androidapp.data.model.video.forum.request.ReplyRequest
import com.sellania.androidapp.data.model.video.forum.response.CommentResponse
import com.sellania.androidapp.data.model.video.forum.response.CommentsResponse
import com.sellania.androidapp.data.model.video.forum.response.LikeResponse
import com.sellania.androidapp.data.model.video.report.ReportRequest
import com.sellania.androidapp.data.model.video.request.VideoRequest
import com.sellania.androidapp.data.model.video.response.VideoResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

interface VideoApi {

    /**
     * These paths lack a leading slash, so they are appended to the base URL's path instead of
     * replacing it, unlike most UserApi paths.
     */
    @POST("api/video/feed/")
    suspend fun fetchVideoFeed(@Body requestBody : VideoRequest)
            : VideoResponse

    /**
     * A ResponseBody return type skips Gson, and Retrofit hands back the raw reply, fully read
     * into memory, for the caller to handle. reportVideo, unreportVideo and markNotInterested work
     * the same way.
     */
    @POST("api/video/watched/")
    suspend fun markVideoWatched(@Body requestBody: LikeVideoRequest)
            : ResponseBody

    @POST("api/video/report/")
    suspend fun reportVideo(@Body requestBody: ReportRequest)
            : ResponseBody

    @POST("api/video/unreport/")
    suspend fun unreportVideo(@Body requestBody: ReportRequest)
            : ResponseBody

    @POST("api/video/not_interested/")
    suspend fun markNotInterested(@Body requestBody: LikeVideoRequest)
            : ResponseBody

    /**
     * likeVideo and unlikeVideo send the same LikeVideoRequest and both parse a LikeResponse; only
     * the path decides the action. The comment and reply like pairs below follow the same pattern.
     */
    @POST("api/video/like/")
    suspend fun likeVideo(@Body requestBody: LikeVideoRequest)
            : LikeResponse

    @POST("api/video/unlike/")
    suspend fun unlikeVideo(@Body requestBody: LikeVideoRequest)
            : LikeResponse

    @POST("api/video/comment_list/")
    suspend fun listComments(@Body requestBody: CommentsRequest)
            : CommentsResponse

    @POST("api/video/add_comment/")
    suspend fun addComment(@Body requestBody: CommentRequest)
            : CommentResponse

    /**
     * The reply is parsed as a single Comment object, so the server must send a JSON object here,
     * not an array.
     */
    @POST("api/video/comment/reply_list/")
    suspend fun listCommentReplies(@Body requestBody: CommentReplyRequest)
            : Comment

    @POST("api/video/comment/like/")
    suspend fun likeComment(@Body requestBody: LikeCommentRequest)
            : LikeResponse

    @POST("api/video/comment/unlike/")
    suspend fun unlikeComment(@Body requestBody: LikeCommentRequest)
            : LikeResponse

    @POST("api/video/reply/like/")
    suspend fun likeReply(@Body requestBody: LikeReplyRequest)
            : LikeResponse

    @POST("api/video/reply/unlike/")
    suspend fun unlikeReply(@Body requestBody: LikeReplyRequest)
            : LikeResponse

    @POST("api/video/comment/add_reply/")
    suspend fun addReply(@Body requestBody: ReplyRequest)
            : Reply

    companion object VideoServiceFactory {
        /**
         * This builds its own OkHttpClient and Gson with the same settings as UserApi's factory,
         * so changing timeouts or Gson options in one factory leaves the other unchanged.
         */
        fun createService(myServiceInterceptor: ServiceInterceptor): VideoApi {

            val client = OkHttpClient.Builder()
                .addInterceptor(myServiceInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            val gsonBuilder = GsonBuilder()
            gsonBuilder.setLenient()
            gsonBuilder.serializeNulls()
            val gson = gsonBuilder.create()

            val retrofit = Retrofit.Builder()
                .baseUrl(Hosts.url("https://backend.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retrofit.create(VideoApi::class.java)
        }
    }
}
