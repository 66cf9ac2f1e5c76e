/*
 * Acts as a pass-through entry screen. If the stored profile status is "busy_stream", it closes
 * its whole task; otherwise it allows RTC launches and opens MainActivity on the camera item. It
 * finishes itself in both cases.
 */
package com.sellania.androidapp.ui.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sellania.androidapp.R
import app.chat2.AppPreferences
import app.call.socket.RtcClient
import com.sellania.androidapp.ui.main.MainActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import app.util.AndroidHelper

class SearchLauncherActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()

    protected val keyStorage: AppPreferences by instance()

    protected val rtcHelper: RtcClient by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (keyStorage.profileStatus == "busy_stream") {
            // finishAndRemoveTask also removes the task from the recent-apps list, not just this
            // activity.
            finishAndRemoveTask()
        } else {
            rtcHelper.isLaunchAllowed = true

            startActivity(MainActivity.createIntent(this, R.id.item_camera))

            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the system UI is hidden again each time the activity
        // becomes visible.
        AndroidHelper.hideSystemUi(window)
    }
}
