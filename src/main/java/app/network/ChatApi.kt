/*
 * Declares the chat and matching endpoints as suspending Retrofit calls and builds their client.
 * Most calls post a ResponseBase body. The sendMessages call posts a list of messages, and
 * sendMessageMultipart uploads one file part with its metadata passed as query parameters. The
 * create method puts the caller's ServiceInterceptor into the OkHttp chain, sets 30-second
 * connect, read and write timeouts and uses a lenient Gson converter that serializes complex map
 * keys.
 */
package app.network

import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.chat.request.SyncRequest
import com.sellania.androidapp.data.model.chat.response.MessageSendResponse
import com.sellania.androidapp.data.model.chat.response.MessagesResponse
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ChatApi {
    /**
     * This path has no leading slash, so it is appended to the base URL's path; the paths that
     * start with a slash resolve from the host root instead.
     */
    @POST("api/chat/sync2/")
    suspend fun syncMessages(@Body body: ResponseBase): MessagesResponse

    @POST("/api/chat/pages/")
    suspend fun fetchPages(@Body body: ResponseBase): ResponseUsers

    /**
     * Only the file travels in the multipart body; every other argument is encoded into the query
     * string, and duration and premium are sent as plain integers.
     */
    @Multipart
    @POST("api/chat/send2/")
    suspend fun sendMessageMultipart(
        @Part files: MultipartBody.Part,
        @Query("id_from") idFrom: String,
        @Query("id_to") idTo: String,
        @Query("reply_to") replyTo: String,
        @Query("file_type") fileType: String,
        @Query("duration") duration: Int,
        @Query("resolution") resolution: String,
        @Query("premium") premium: Int
    ): MessageSendResponse

     /**
      * Both the list and its elements are nullable, and the response is parsed as a JSON array of
      * send responses.
      */
     @POST("api/chat/send/")
     suspend fun sendMessages(@Body messages: List<Message?>?): Array<MessageSendResponse>

     /**
      * The response is parsed as a SyncRequest rather than a ResponseBase, unlike the other
      * ResponseBase calls.
      */
     @POST("api/chat/lastread/")
     suspend fun markRead(@Body body: ResponseBase): SyncRequest

     @POST("/api/chat/fav/")
     suspend fun favorite(@Body body: ResponseBase): ResponseBase

    @POST("/api/chat/unfav/")
    suspend fun unfavorite(@Body body: ResponseBase): ResponseBase

    @POST("/api/matching/write/")
    suspend fun postMatchingWrite(@Body body: ResponseBase): ResponseBase

    companion object ChatApiFactory {

        fun create(myServiceInterceptor: ServiceInterceptor): ChatApi {
            return Retrofit.Builder()
                .baseUrl(Hosts.url("https://app.example"))
                .client(
                    OkHttpClient
                        .Builder()
                        .addInterceptor(
                            myServiceInterceptor
                        )
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build()
                )
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .setLenient()
                            .enableComplexMapKeySerialization()
                            .create()
                    )
                )
                .build()
                .create(ChatApi::class.java)
        }
    }
}
