package com.sellania.androidapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.Hosts
import com.sellania.androidapp.network.Backend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (`mvn verify -Dtest=Start`): brings the backend stand-in up on loopback
 * and points the app's host setting at it, creates App from the manifest, opens the launcher
 * activity the manifest names and prints what its first screen shows.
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
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = launch.component!!.className
        val type = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("Launcher $name is not in the build yet")
            return
        }
        val activity = Robolectric.buildActivity(type, launch).setup().get()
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
