/*
 * Gathers device, app, locale, screen, storage, install-referrer and advertising-ID values into a
 * sorted key/value map and passes it to a caller-supplied ResultCallback for delivery. On the
 * first run, start fetches the Play install referrer and stores it in KeyStorage before collecting
 * values; later runs collect straight away. Collection waits for AdvertisingIdManager to report
 * success and is throttled by a timestamp shared across the process. Delivery runs in a coroutine,
 * and any exception schedules another attempt ten seconds later through a Handler.
 */
package com.cyvebex.atribution

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.cyvebex.atribution.ad.AdCallback
import com.cyvebex.atribution.ad.AdvertisingIdManager
import com.cyvebex.atribution.providers.AnonIdProvider
import com.cyvebex.atribution.providers.AppVersionProvider
import com.cyvebex.atribution.providers.AppVersionRawProvider
import com.cyvebex.atribution.providers.CPUCoresProvider
import com.cyvebex.atribution.providers.DeviceProvider
import com.cyvebex.atribution.providers.ExternalStorageFreeSpaceProvider
import com.cyvebex.atribution.providers.ExternalStorageSizeProvider
import com.cyvebex.atribution.providers.GoogleAdvertisingIdProvider
import com.cyvebex.atribution.providers.IdProvider
import com.cyvebex.atribution.providers.InstallReferrerProvider
import com.cyvebex.atribution.providers.IspNameProvider
import com.cyvebex.atribution.providers.LanguageProvider
import com.cyvebex.atribution.providers.LimitAdTrackingProvider
import com.cyvebex.atribution.providers.OSVersionProvider
import com.cyvebex.atribution.providers.PackageNameProvider
import com.cyvebex.atribution.providers.ScreenDensityProvider
import com.cyvebex.atribution.providers.ScreenHeightProvider
import com.cyvebex.atribution.providers.ScreenWidthProvider
import com.cyvebex.atribution.providers.TimezoneAbbreviationProvider
import com.cyvebex.atribution.providers.TimezoneProvider
import com.cyvebex.atribution.providers.TypeProvider
import com.cyvebex.atribution.providers.UserAgentProvider
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.util.SortedMap

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class AttributionComponent(
    val context: Context,
    val resultCallback: ResultCallback,
) {

    companion object {
        val TAG = AttributionComponent::class.java.simpleName
        /**
         * Held in the companion, so the ten-second throttle in initProperties covers every
         * instance in the process. A value of 0 means nothing has been sent yet.
         */
        var LAST_SEND = 0L
    }

    internal val keyStorage = KeyStorage(context)
    private val advertisingIdManager = AdvertisingIdManager()
    private var id = ""
    /**
     * Bound to the looper of the thread that constructs the component. myLooper() is null on a
     * thread without a looper, so the !! throws unless construction happens on a looper thread.
     * Retries posted in send run on this looper.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private fun init() {

        // KeyStorage returns "" rather than null when nothing is stored. Only an unset referrer
        // triggers the Play query; once it is stored, later starts skip it.
        if (keyStorage.installReferrer.isNullOrEmpty()) {
            initReferrer()
        } else {
            initProperties()
        }
    }

    internal fun initProperties() {
        // The properties are built only inside success(), so the advertising-ID providers are
        // created after the manager reports success.
        advertisingIdManager.init(
            context.applicationContext as Application, object : AdCallback {
                override fun success() {

                    // Example: with the last send at 5,000 ms and a callback at 12,000 ms, the gap
                    // is 7,000, which is not over 10,000, so nothing is sent. At 16,000 ms the gap
                    // is 11,000 and a send goes out. Because of abs, a clock moved back by more
                    // than ten seconds also counts as elapsed time.
                    if (LAST_SEND == 0L || abs(System.currentTimeMillis() - LAST_SEND) > 10_000) {
                        LAST_SEND = System.currentTimeMillis()
                        val properties = arrayOf<StringPropertyProvider>(
                            IdProvider(id),
                            TypeProvider(),
                            PackageNameProvider(context),
                            AppVersionRawProvider(context),
                            AppVersionProvider(context),
                            OSVersionProvider(),
                            DeviceProvider(),
                            LanguageProvider(),
                            TimezoneAbbreviationProvider(),
                            IspNameProvider(context),
                            ScreenWidthProvider(context),
                            ScreenHeightProvider(context),
                            ScreenDensityProvider(context),
                            CPUCoresProvider(context),
                            ExternalStorageSizeProvider(context),
                            ExternalStorageFreeSpaceProvider(context),
                            TimezoneProvider(),
                            UserAgentProvider(),
                            InstallReferrerProvider(keyStorage),
                            AnonIdProvider(keyStorage),
                            GoogleAdvertisingIdProvider(advertisingIdManager),
                            LimitAdTrackingProvider(advertisingIdManager)
                        )


                        // The map is sorted by key string, so ResultCallback receives a stable
                        // order. A repeated key keeps the value of the later provider.
                        val params = sortedMapOf<String, String>()
                        val jsonObject = JSONObject()
                        for (property in properties) {
                            params[property.key.provider] = property.provide()
                            // The JSON copy is used only for the debug log below.
                            jsonObject.put(property.key.provider, property.provide())
                        }
                        Log.d(TAG, jsonObject.toString())
                        send(params)
                    }
                }
            })
    }

    private fun initReferrer() {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerUrl = response.installReferrer

                        // Storing the referrer here makes later start calls skip the query. The
                        // unsupported and unavailable branches store nothing, so the query runs
                        // again on the next start.
                        keyStorage.installReferrer = referrerUrl

                        initProperties()

                        referrerClient.endConnection()
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        // API not available on the current Play Store app.
                        initProperties()
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        // Connection couldn't be established.
                        initProperties()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    private fun send(params: SortedMap<String, String>) {
        // Each attempt runs in its own GlobalScope coroutine, which is not tied to any lifecycle.
        GlobalScope.launch {
            // A null token removes every callback and message queued on the handler, so a pending
            // retry is dropped before this new attempt runs.
            handler.removeCallbacksAndMessages(null)
            try {
                Log.d(TAG, "send")
                val response = resultCallback.send(params)
                Log.d(TAG, response.action_source)
                Log.d(TAG, "data_send$params")
            } catch (e: Throwable) {
                Log.d(TAG, e.stackTraceToString())
                // Retry after a delay until the data is delivered
                handler.postDelayed({ send(params) }, 10_000L)
            }

        }

    }

    /**
     * The id must be set before init, because IdProvider captures it when the properties are
     * built.
     */
    fun start(id: String) {
        this.id = id
        init()
    }
}
