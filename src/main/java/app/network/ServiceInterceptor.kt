/*
 * Stamps each outgoing request with an "authorization" header holding the current token, so every
 * UserApi and VideoApi client built from one instance shares that token.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ServiceInterceptor : Interceptor {

    // Adds the authorization header to every network request

    private var token = "123"
    /**
     * Later requests send the new value, because intercept reads the field each time it runs.
     */
    fun setSessionToken(sessionToken: String) {
        this.token = sessionToken
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        val requestBuilder: Request.Builder = originalRequest.newBuilder()
            .header("authorization", token)
            .method(originalRequest.method, originalRequest.body)

        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
