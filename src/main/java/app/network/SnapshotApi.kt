/*
 * Declares the snapshot start and stop calls and builds a Retrofit client for them. createService
 * adds an OkHttp interceptor that puts an Auth header, read from the app's string resources, on
 * each request. It sets 30-second connect, read and write timeouts and uses Gson for conversion.
 * Every call sends its data only as URL query parameters and discards the reply body, so a caller
 * learns of failure only through a thrown exception.
 */
package app.network

import android.content.Context
import com.sellania.androidapp.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.Query
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

interface SnapshotApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null room_id or user_2 is
     * simply absent from the URL. platform defaults to android when the caller omits it.
     */
    @POST("startsnapshot")
    suspend fun startSnapshot(
        @Query("room_id") room_id : String?,
        @Query("task_id") task_id : String?,
        @Query("timestamp") timestamp : Long,
        @Query("user_1") user_1 : String?,
        @Query("user_2") user_2 : String?,
        @Query("mode") mode : String?,
        @Query("platform") platform : String? = "android"
    ): Unit


    @POST("stopsnapshot")
    suspend fun stopSnapshot(
        @Query("room_id") room_id : String?,
        @Query("task_id") task_id : String?,
        @Query("timestamp") timestamp : Long,
        @Query("user_1") user_1 : String?,
        @Query("user_2") user_2 : String?,
        @Query("mode") mode : String?,
        @Query("platform") platform : String? = "android"
    ): Unit


    /**
     * Hits the same path as startSnapshot but never sends user_2; stopSnapshotShort mirrors this
     * for the stop path.
     */
    @POST("startsnapshot")
    suspend fun startSnapshotShort(
        @Query("room_id") room_id : String?,
        @Query("task_id") task_id : String?,
        @Query("timestamp") timestamp : Long,
        @Query("user_1") user_1 : String?,
        @Query("mode") mode : String?,
        @Query("platform") platform : String? = "android"
    ): Unit

    @POST("stopsnapshot")
    suspend fun stopSnapshotShort(
        @Query("room_id") room_id : String?,
        @Query("task_id") task_id : String?,
        @Query("timestamp") timestamp : Long,
        @Query("user_1") user_1 : String?,
        @Query("mode") mode : String?,
        @Query("platform") platform : String? = "android"
    ): Unit

    companion object SnapshotServiceFactory {
        fun createService(context: Context) : SnapshotApi{

            val client = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {

                    // The interceptor captures the context, and the token resource is looked up
                    // again on every request.
                    override fun intercept(chain: Interceptor.Chain): Response {

                        val originalRequest: Request = chain.request()
                        val builder: Request.Builder = originalRequest.newBuilder()

                        val requestBuilder : Request.Builder = builder
                            .header("Auth", context.getString(R.string.snapshot_token))
                            .method(originalRequest.method, originalRequest.body)
                        val newRequest: Request = requestBuilder.build()
                        return chain.proceed(newRequest)
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            val gsonBuilder = GsonBuilder()
            // Lenient parsing lets Gson accept some malformed JSON, and serializeNulls writes null
            // fields as JSON null instead of dropping them.
            gsonBuilder.setLenient()
            gsonBuilder.serializeNulls()
            val gson = gsonBuilder.create()

            val retrofit = Retrofit.Builder()
                .baseUrl(Hosts.url("https://snapshots.example"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

            return retrofit.create(SnapshotApi::class.java)
        }
    }

}
