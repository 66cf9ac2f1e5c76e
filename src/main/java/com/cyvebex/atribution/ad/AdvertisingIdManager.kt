/*
 * Looks up the Google Play advertising id on a background thread and caches the id, the
 * limit-ad-tracking flag and a personalization flag derived from the id. Providers read these
 * through the getters, which keep their defaults until init's callback has run.
 */
package com.cyvebex.atribution.ad

import android.app.Application
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.cyvebex.atribution.AttributionComponent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AdvertisingIdManager {

    /**
     * One worker thread runs init tasks in call order, so a repeat call sees the id stored by an
     * earlier one.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private var advertisingIdInfo: AdvertisingIdClient.Info? = null

    var advertisingId = ""
        private set

    var limitAdTrackingEnabled = false
        private set

    var adPersonalization = false
        private set

    fun init(app: Application, adCallback: AdCallback) {
        executor.execute {
            if (advertisingId.isNotEmpty()) {
                adCallback.success()
                return@execute
            }

            try {
                // A failed lookup returns null, which leaves the id empty and the tracking flag
                // false, so the next init tries again.
                advertisingIdInfo = getAdvertisingIdInfo(app)
                advertisingId = getGoogleAdvertisingId()
                adPersonalization = checkGoogleAdPersonalization()
                limitAdTrackingEnabled = advertisingIdInfo?.isLimitAdTrackingEnabled == true
                adCallback.success()
            } catch (t: Throwable) {
                Log.d(AttributionComponent.TAG, t.stackTraceToString())
                // The callback runs on failure as well, so callers waiting on it are not left
                // hanging.
                adCallback.success()
            }
        }
    }

    private fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info? {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Throwable) {
            null
        }
    }

    private fun getGoogleAdvertisingId(): String {
        return advertisingIdInfo?.id.orEmpty()
    }

    // A zeroed advertising id means ad personalization is turned off
    private fun checkGoogleAdPersonalization(): Boolean {
        return !advertisingId.startsWith("00000000-", false)
    }
}
