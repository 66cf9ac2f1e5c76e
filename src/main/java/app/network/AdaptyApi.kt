/*
 * Declares two Retrofit POST calls to the logging backend and builds a client for them. The create
 * method wires an OkHttp client whose interceptor adds an api_key header, read from string
 * resources, to every request. The client has 30-second connect, read and write timeouts and a
 * lenient Gson converter that serializes complex map keys. Neither call returns a value, so
 * callers learn of failure only through thrown exceptions.
 */
package app.network

import android.content.Context
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.user.AdaptyLog
import com.sellania.androidapp.data.model.user.VerifyBody
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface AdaptyApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, ignoring any path
     * segment in the base URL.
     */
    @POST("/verify_purchase/")
    suspend fun verifyPurchase(@Body body: VerifyBody)

    @POST("/info-raw")
    suspend fun postInfoRaw(@Body log: AdaptyLog)

    companion object AdaptyApiFactory {

        private class ApiKeyInterceptor(private val context: Context) : Interceptor {
            /**
             * Rebuilds the request with the original method and body so that only the header
             * changes; the key is fetched from resources on every request rather than once when
             * the client is built.
             */
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                val newRequest = original
                    .newBuilder()
                    .addHeader("api_key", context.getString(R.string.backend_adapty_log_key))
                    .method(original.method, original.body)
                    .build()
                return chain.proceed(newRequest)
            }
        }

        fun create(context: Context): AdaptyApi {
            return Retrofit.Builder()
                .baseUrl(Hosts.url("https://log.app.example/"))
                .client(
                    OkHttpClient
                        .Builder()
                        .addInterceptor(
                            ApiKeyInterceptor(context)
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
                .create(AdaptyApi::class.java)
        }
    }
}
