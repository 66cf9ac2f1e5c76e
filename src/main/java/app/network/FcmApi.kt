/*
 * Builds a Retrofit client for the FCM host. Its interceptor adds an Authorization header taken
 * from AppPreferences and a JSON content type to every request. The interface itself declares no
 * calls. The client keeps OkHttp's default timeouts and uses a lenient Gson converter that
 * serializes complex map keys.
 */
package app.network

import app.chat2.AppPreferences
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface FcmApi {
    companion object FcmApiFactory {

        private class AuthorizationInterceptor(private val keyStorage: AppPreferences) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                // The fbKey value is read at each request rather than when the client is built,
                // and the original method and body are carried over unchanged.
                val newRequest = original
                    .newBuilder()
                    .addHeader("Authorization", keyStorage.fbKey)
                    .addHeader("Content-Type", "application/json")
                    .method(original.method, original.body)
                    .build()
                return chain.proceed(newRequest)
            }
        }

        fun create(keyStorage: AppPreferences): FcmApi {
            return Retrofit.Builder()
                .baseUrl(Hosts.url("https://fcm.googleapis.com/"))
                .client(
                    OkHttpClient
                        .Builder()
                        .addInterceptor(
                            AuthorizationInterceptor(keyStorage)
                        )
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
                .create(FcmApi::class.java)
        }
    }
}
