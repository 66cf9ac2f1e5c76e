package com.sellania.androidapp.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.chat2.AppPreferences
import com.sellania.androidapp.App
import com.sellania.androidapp.network.Backend
import org.junit.Assert.assertTrue
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the start tests share: the app, its preferences, the launcher and a wait on the main looper. */
object Screens {
    val app get() = RuntimeEnvironment.getApplication() as App
    val prefs: AppPreferences get() = app.kodein.direct.instance()

    /** A stored profile made on the backend stand-in, as a returning user has. */
    fun signedIn(name: String) = Backend.signUp(name).also { prefs.profile = it }

    /** Starts the activity the manifest names as launcher, as the system does. */
    fun launch(): Activity {
        Backend.standIn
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

    /** Lets the main looper and the stand-in's replies run until [done] holds (10 s at most). */
    fun <T> waitFor(done: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        assertTrue("timed out", false)
        throw IllegalStateException()
    }

    fun nextStarted(from: Activity): Intent = waitFor { shadowOf(from).nextStartedActivity }
}
