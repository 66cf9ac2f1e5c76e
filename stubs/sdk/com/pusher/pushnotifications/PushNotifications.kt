// Stands in for Pusher Beams (its own dependencies are not served): no connection to Pusher. It keeps the
// user it is given; setting a user fetches a token from the token provider's URL with its auth data (off the
// main thread, as the real client does) and reports success once one comes back.
package com.pusher.pushnotifications

import android.content.Context
import com.google.gson.JsonParser
import com.pusher.pushnotifications.auth.BeamsTokenProvider
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object PushNotifications {
    @Volatile
    var userId: String? = null
        private set

    @JvmStatic
    fun start(context: Context, instanceId: String) {}

    @JvmStatic
    fun addDeviceInterest(interest: String) {}

    @JvmStatic
    fun setUserId(userId: String, tokenProvider: BeamsTokenProvider, callback: BeamsCallback<Void, PusherCallbackError>) {
        Thread {
            try {
                val auth = tokenProvider.authDataGetter.getAuthData()
                val query = (auth.queryParams + ("user_id" to userId)).map { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
                val connection = URL(tokenProvider.authUrl + "?" + query.joinToString("&")).openConnection() as HttpURLConnection
                auth.headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
                val token = connection.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject.get("token")?.asString }
                if (token.isNullOrEmpty()) throw IllegalStateException("no token in the answer")
                this.userId = userId
                callback.onSuccess()
            } catch (e: Exception) {
                callback.onFailure(PusherCallbackError("Could not fetch a token: $e", e))
            }
        }.start()
    }

    @JvmStatic
    fun clearAllState() {
        userId = null
    }

    @JvmStatic
    fun stop() {
        clearAllState()
    }
}
