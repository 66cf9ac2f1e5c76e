package com.sellania.androidapp

import android.provider.Settings
import org.robolectric.RuntimeEnvironment

/** What the device gives the app and Robolectric leaves out: tests reach App through here. */
object Host {
    val app: App
        get() = (RuntimeEnvironment.getApplication() as App).also {
            if (Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) == null)
                Settings.Secure.putString(it.contentResolver, Settings.Secure.ANDROID_ID, "5ca1ab1e0000d00d")
        }
}
