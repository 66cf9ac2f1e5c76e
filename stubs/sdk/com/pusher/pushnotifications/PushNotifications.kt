// Stands in for Pusher Beams (its own dependencies are not served): no connection. It keeps the user it is
// given; setting a user asks the token provider for its auth data, as the real client
// does before fetching a token, and reports success.
package com.pusher.pushnotifications

import android.content.Context
import com.pusher.pushnotifications.auth.BeamsTokenProvider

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
        tokenProvider.authDataGetter.getAuthData()
        this.userId = userId
        callback.onSuccess()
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
