/*
 * Asks the system to pin a BigAppWidgetProvider widget and then closes. onCreate sets pinRequested
 * and, on Android O or later where pinning is supported, calls requestPinAppWidget with a
 * PendingIntent that opens MainActivity. Otherwise, or if anything throws, the activity finishes
 * at once. When the window later regains focus with pinRequested set, onWindowFocusChanged
 * finishes it.
 */
package com.sellania.androidapp.ui.widget_configuration

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import app.ui.base.BaseActivity
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.widget.BigAppWidgetProvider

class AddWidgetActivity : BaseActivity() {

    private var pinRequested = false

    companion object {
        private val TAG = AddWidgetActivity::class.java.simpleName
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.ADD_WIDGET

    private fun requestPinWidget() {

        try {
            // The flag is set before any branch runs, so a later focus gain closes the screen
            // whichever path was taken.
            pinRequested = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 31 a PendingIntent must state its mutability; FLAG_MUTABLE is added
                // there, and older versions use FLAG_UPDATE_CURRENT alone.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                val appWidgetManager = AppWidgetManager.getInstance(this)
                val myProvider = ComponentName(this, BigAppWidgetProvider::class.java)

                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val pendingIntent = PendingIntent.getActivity(this, 0,
                        MainActivity.newIntent(this),
                        flags)

                    // The null bundle passes no initial widget options; the PendingIntent is the
                    // callback sent once pinning succeeds.
                    appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent)

                } else {
                    finishActivity()
                }
            } else {
                finishActivity()
            }


        } catch (e: Throwable) {
            finishActivity()
        }
    }

    private fun finishActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPinWidget()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Requiring hasFocus ignores the focus loss when a prompt appears and reacts only when
        // focus comes back.
        if (pinRequested && hasFocus)
            finishActivity()
    }
}
