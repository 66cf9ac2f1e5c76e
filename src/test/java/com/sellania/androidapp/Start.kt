package com.sellania.androidapp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.Hosts
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.start.Screens
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (`mvn verify -Dtest=Start`): brings the backend stand-in up on loopback
 * and points the app's host setting at it, creates App from the manifest, gives it the network a
 * device online has, opens the launcher activity the manifest names and prints what its first screen
 * shows a new user.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = println("Backend stand-in up: -D${Hosts.PROPERTY}=${Backend.standIn.hostSetting}")
    }

    @Test
    fun start() {
        val app = Host.app
        println("App started: ${app.javaClass.name}, ${app.kodein.container.tree.bindings.size} bindings")
        val activity = Screens.launch(online = true)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
