package com.sellania.androidapp

import android.os.Looper
import android.provider.Settings
import com.sellania.androidapp.network.Backend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the device gives the app and Robolectric leaves out, and the servers it talks to (the backend
 * stand-in, which points the app's hosts at itself): tests reach App through here.
 */
object Host {
    val app: App
        get() {
            Backend.standIn
            val app = RuntimeEnvironment.getApplication() as App
            if (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) == null)
                Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0000d00d")
            return app
        }

    /** Runs the main looper, 0.1 s of its clock at a time, until [check] holds (Room, sockets and the stand-in answer off it), 30 s at most (a loaded or two-core machine answers slower). */
    fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
