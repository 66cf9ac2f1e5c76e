/*
 * Asks the Play install referrer service for the referrer string and passes its utm_source value
 * to a callback. fetchUtmSource opens the connection, and the listener parses the string once
 * setup finishes, so the callback runs at most once.
 */
package app.util

import android.content.Context
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

object InstallReferrerHelper {
    fun fetchUtmSource(context: Context, callback: (utmSource: String?) -> Unit) {
        val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(InstallReferrerListener(referrerClient, callback))
    }

    internal class InstallReferrerListener(val client: InstallReferrerClient, val listener: (utmSource: String?) -> Unit) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established.
                    val response: ReferrerDetails = client.installReferrer
                    val referrerUrl: String = response.installReferrer
                    // An empty referrer ends the connection without calling the listener.
                    if (referrerUrl.isNotEmpty()) {
                        // For utm_source=store&utm_medium=ad, splitting on & gives two parameters,
                        // and the first matches; splitting it on = gives store. A utm_source with
                        // no = gives null.
                        val referrerParts = referrerUrl.split("&")
                        Log.d("InstallReferrerHelper", "referrerParts - " + referrerParts)
                        val utmParam = referrerParts.find { it.startsWith("utm_source") }
                        val utmValue = utmParam?.split("=")?.getOrNull(1)
                        listener(utmValue)
                        Log.d("InstallReferrerHelper", "utmSource - " + utmValue)
                    }
                    client.endConnection()
                }

                // Unsupported, unavailable and any other code all report an empty string, which
                // differs from the null given for a referrer without utm_source.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    listener("")
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    listener("")
                }

                else -> {
                    listener("")
                }
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
        }
    }
}
