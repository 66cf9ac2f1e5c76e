package com.sellania.androidapp.start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.chat2.AppPreferences
import com.sellania.androidapp.App
import com.sellania.androidapp.Host
import com.sellania.androidapp.network.Backend
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the start tests share: the app, its preferences, the network and the launcher. */
object Screens {
    val app: App get() = Host.app
    val prefs: AppPreferences get() = app.kodein.direct.instance()

    /** A stored profile made on the backend stand-in, as a returning user has. */
    fun signedIn(name: String) = Backend.signUp(name).also { prefs.profile = it }

    /** A device online has a network with the INTERNET capability; Robolectric's default network lacks it. */
    fun network(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Starts the activity the manifest names as launcher, as the system does. */
    fun launch(online: Boolean = true): Activity {
        Backend.standIn
        network(online)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs an activity the way a startActivity from the app would. */
    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The next screen of the app [from] starts (the system's permission request is passed over). */
    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        Host.waitFor("the next screen") {
            next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.packageName == app.packageName }
            next != null
        }
        return next!!
    }
}
