// Stands in for Pusher Beams (its own dependencies are not served): no connection. It keeps the instance,
// interests and user it is given; setting a user asks the token provider for its auth data, as the real client
// does before fetching a token, and reports success.
package com.pusher.pushnotifications

import android.content.Context
import com.pusher.pushnotifications.auth.BeamsTokenProvider
import java.util.Collections

object PushNotifications {
    @Volatile
    var instanceId: String? = null
        private set
    val interests: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    @Volatile
    var userId: String? = null
        private set

    @JvmStatic
    fun start(context: Context, instanceId: String) {
        this.instanceId = instanceId
    }

    @JvmStatic
    fun addDeviceInterest(interest: String) {
        interests.add(interest)
    }

    @JvmStatic
    fun setUserId(userId: String, tokenProvider: BeamsTokenProvider, callback: BeamsCallback<Void, PusherCallbackError>) {
        tokenProvider.authDataGetter.getAuthData()
        this.userId = userId
        callback.onSuccess()
    }

    @JvmStatic
    fun clearAllState() {
        interests.clear()
        userId = null
    }

    @JvmStatic
    fun stop() {
        clearAllState()
        instanceId = null
    }
}
