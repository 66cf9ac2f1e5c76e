/*
 * Declares the main backend's endpoints and builds their Retrofit client. Almost every call is a
 * POST whose JSON body is a model serialized by Gson and whose reply is parsed into another model;
 * one GET and one multipart upload break that pattern. createService takes a ServiceInterceptor
 * from outside, so the caller owns the session token. Calls that need the user's token must come
 * after setSessionToken on that same instance, and the token also reaches any VideoApi built from
 * it. Suspend calls throw on HTTP errors and network failures rather than returning null.
 */
package app.network

import com.sellania.androidapp.data.model.CarouselModel
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.SearchSettings
import com.sellania.androidapp.data.model.Tasks
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.PollRequest
import com.sellania.androidapp.data.model.response_request.RequestAddDialogInfo
import com.sellania.androidapp.data.model.response_request.RequestFollowerList
import com.sellania.androidapp.data.model.response_request.RequestGift
import com.sellania.androidapp.data.model.response_request.RequestId
import com.sellania.androidapp.data.model.response_request.RequestLanguage
import com.sellania.androidapp.data.model.response_request.RequestPayment
import com.sellania.androidapp.data.model.response_request.RequestPusher
import com.sellania.androidapp.data.model.response_request.RequestRemoveImage
import com.sellania.androidapp.data.model.response_request.RequestTask
import com.sellania.androidapp.data.model.response_request.RequestUser
import com.sellania.androidapp.data.model.response_request.RequestWeekly
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.response_request.ResponseCode
import com.sellania.androidapp.data.model.response_request.ResponseCoins
import com.sellania.androidapp.data.model.response_request.ResponseCountries
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import com.sellania.androidapp.data.model.response_request.ResponseHistories
import com.sellania.androidapp.data.model.response_request.ResponseImage
import com.sellania.androidapp.data.model.response_request.ResponseRefList
import com.sellania.androidapp.data.model.response_request.ResponseReward
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.cyvebex.atribution.response.ResponseAttribution
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import com.google.gson.GsonBuilder
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

interface UserApi {
    
    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's path, while paths
     * starting with a slash resolve from the host root. With a base path of v1/, this call goes to
     * v1/api/user/signup/, but /api/user/report/ drops the v1/ part.
     */
    @POST("api/user/signup/")
    suspend fun signUpUser(@Body requestBody: Profile): Profile

    /**
     * The reply is parsed as ResponseBase, a type that many calls below use both as a generic
     * request body and as a generic reply.
     */
    @POST("/api/stf/cllback/pusher/")
    suspend fun handlePusherCallback(@Body requestBody: RequestPusher)
            : ResponseBase

    @POST("/api/user/public-view/")
    suspend fun fetchPublicUser(@Body requestBody : ResponseBase)
            : User

    @POST("api/feed/list/")
    suspend fun listFeed(@Body requestBody: RequestUser)
            : ResponseUsers

    @POST("api/discover/list/")
    suspend fun listDiscover(@Body requestBody: RequestUser)
            : ResponseUsers

    @POST("api/stream/list/")
    suspend fun listStreams(@Body requestBody : RequestUser)
            : ResponseUsers

    @POST("api/stream/list/sandbox/")
    suspend fun listSandboxStreams(@Body requestBody : RequestUser)
            : ResponseUsers

    @POST("api/dialog/accept/")
    suspend fun acceptDialog(
        @Body requestBody: ResponseDialog,
    ): ResponseBase

    @POST("api/dialog/timeout/")
    suspend fun timeoutDialog(@Body requestBody: ResponseDialog)
            : ResponseBase

    @POST("api/feed/call/socket/")
    suspend fun callSocket(@Body requestBody: ResponseDialog)
            : User

    @POST("api/status/update/")
    suspend fun updateStatus(@Body requestBody: ResponseBase)
            : ResponseBase

    @POST("/api/random/subtract/")
    suspend fun subtractRandom(@Body requestBody: RequestAddDialogInfo)
            : ResponseBase

    @POST("/api/user/image/delete/url/")
    suspend fun deleteImageUrl(@Body requestBody: RequestRemoveImage)
            : ResponseBase

    /**
     * Gson writes the map as a flat JSON object, with one string field per entry.
     */
    @POST("/api/datalog/update/")
    suspend fun updateDatalog(@Body requestBody: Map<String, String>)
            : ResponseAttribution

    @Multipart
    @POST("/api/user/image/upload/")
    suspend fun uploadUserImage(@Part file : MultipartBody.Part,
                                @Query("id") id: String,
                                @Query("type") type: String,
                                @Query("file_type") filetype: String,
                                @Query("duration") duration: Int)
            : ResponseImage

    @POST("/api/user/report/")
    suspend fun reportUser(@Body requestBody : ResponseBase)
            : ResponseBase

    @POST("/api/user/block/")
    suspend fun blockUser(@Body requestBody : ResponseBase)
            : ResponseBase

    @POST("/api/user/follow-count/")
    suspend fun fetchFollowCount(@Body requestBody : ResponseBase)
            : User

    @POST("/api/sub/follow/")
    suspend fun followUser(@Body requestBody : ResponseBase)
            : ResponseBase

    @POST("/api/sub/unfollow/")
    suspend fun unfollowUser(@Body requestBody : ResponseBase)
            : ResponseBase

    @POST("/api/sub/user-follow-list/")
    suspend fun fetchFollowerList(@Body requestBody : RequestFollowerList)
            : ResponseUsers

    @POST("/api/sub/follow-list/")
    suspend fun listFollows(@Body requestBody : RequestFollowerList)
            : ResponseUsers

    /**
     * This is the only GET here and it sends no body, so the reply depends only on the URL and the
     * session header.
     */
    @GET("/api/chat/timestamp/")
    suspend fun fetchChatTimestamp()
            : ResponseBase

    @POST("/api/call/history/")
    suspend fun fetchCallHistory(@Body requestBody : RequestFollowerList)
            : ResponseHistories

    @POST("/api/user/delete-account/")
    suspend fun deleteAccount(@Body requestBody: Profile)
            : ResponseBase

    @POST("/api/fb/status/")
    suspend fun fetchFbStatus(@Body requestBody : ResponseBase)
            : ResponseCoins

    /**
     * Gson maps a top-level JSON array straight onto Array<CarouselModel>, and a JSON object reply
     * would fail to parse.
     */
    @POST("/api/search/carousel/")
    suspend fun searchCarousel(@Body requestBody : RequestId)
            : Array<CarouselModel>

    @POST("/api/widget/feed/list/")
    suspend fun listWidgetFeed(@Body requestBody : RequestId)
            : ResponseUsers

    @POST("/api/stream/gifts/")
    suspend fun listStreamGifts(@Body requestBody : ResponseBase)
            : Array<Gift>

    @POST("/api/gifts/list/")
    suspend fun listGifts(@Body requestBody : ResponseBase)
            : Array<Gift>

    @POST("/api/gift/send/")         // send gift
    suspend fun sendGift(@Body requestBody : RequestGift)
            : ResponseBase

    /**
     * This call reuses RequestGift as its body, so sendGift and watchDiscover serialize the same
     * fields.
     */
    @POST("/api/discover/watch/")
    suspend fun watchDiscover(@Body requestBody : RequestGift)
            : ResponseBase

    @POST("/api/feed/update/")
    suspend fun updateFeed(@Body requestBody : SearchSettings)
            : ResponseBase

    @POST("/api/user/update/")
    suspend fun updateUser(@Body requestBody : Profile)
            : ResponseBase

    @POST("/api/ref/get-code/")
    suspend fun getRefCode(@Body requestBody : RequestId)
            : ResponseCode

    @POST("/api/ref/list-connect/")
    suspend fun listRefConnections(@Body requestBody : ResponseBase)
            : ResponseRefList

    @POST("/api/poll-result/add/")
    suspend fun addPollResult(@Body requestBody : PollRequest)
            : ResponseBase

    @POST("/api/streamsub/add/")
    suspend fun addStreamSub(@Body requestBody : Fan)
            : Fan

    /**
     * The reply is a List rather than an Array, and Gson builds it from the JSON array using the
     * generic return type that Retrofit passes on.
     */
    @POST("/api/streamsub/list/")
    suspend fun listStreamSubs(@Body requestBody : ResponseBase)
            : List<Fan>

    @POST("/api/random/feed/call/")
    suspend fun callRandomFeed(
        @Body requestBody: ResponseDialog,
    ): ResponseDialog

    @POST("/api/search/countrylist/")
    suspend fun listCountries(
        @Body requestBody : RequestId
    ): ResponseCountries

    @POST("/api/coin/weekly/add/")
    suspend fun addWeeklyCoins(@Body requestBody: RequestWeekly)
            : ResponseBase

    /**
     * addPayment, validateCoins and addFreeCoins all post RequestPayment, so a change to that
     * model affects all three endpoints.
     */
    @POST("/api/coin/add-payment/")
    suspend fun addPayment(@Body requestBody: RequestPayment)
            : ResponseBase

    @POST("/api/coin/valid/")
    suspend fun validateCoins(@Body requestBody: RequestPayment)
            : ResponseBase

    @POST("/api/coin/free/reward/")
    suspend fun rewardFreeCoins(@Body requestBody: ResponseReward)
            : ResponseBase

    @POST("/api/coin/free/add/")
    suspend fun addFreeCoins(@Body requestBody: RequestPayment)
            : ResponseBase

    @POST("/api/tasks/user/set/")
    suspend fun setUserTask(@Body requestBody: RequestTask)
            : ResponseBase

    @POST("/api/tasks/user/list/")
    suspend fun listUserTasks(@Body requestBody: RequestId)
            : Tasks

    @POST("/api/intro/missed/")
    suspend fun sendMissedIntro(@Body requestBody: RequestLanguage)
            : ResponseBase

    @POST("/api/intro/chat/")
    suspend fun sendIntroChat(@Body requestBody: RequestLanguage)
            : ResponseBase

    companion object ServiceFactory {
        /**
         * Each call builds a fresh OkHttpClient, so each service gets its own connection pool. The
         * 30-second limits apply separately to connecting, reading and writing.
         */
        fun createService(myServiceInterceptor: ServiceInterceptor): UserApi {
            val client = OkHttpClient.Builder()
                .addInterceptor(myServiceInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            val gsonBuilder = GsonBuilder()
            // Lenient reading tolerates some malformed JSON replies. serializeNulls sends null
            // model fields as explicit JSON nulls, so the server sees them as present but null
            // rather than absent.
            gsonBuilder.setLenient()
            gsonBuilder.serializeNulls()
            val gson = gsonBuilder.create()

            val retrofit = Retrofit.Builder()
                .baseUrl(Hosts.url("https://backend.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retrofit.create(UserApi::class.java)
        }
    }
}
