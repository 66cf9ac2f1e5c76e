/*
 * Shows a full-screen incoming-call screen for a `User` passed as the "user" extra, which
 * `createIntent` builds. Before the layout is set, it wakes the screen and asks for the lock
 * screen to be dismissed. Accepting starts `VideoCallActivity` with that user and finishes.
 * Declining cancels the call notification and finishes. A repeating timer is started in `onResume`
 * and torn down in `onStop`.
 */
package com.sellania.androidapp.ui.incomming

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.IncomingCallBinding
import app.notifications.CallNotificationHelper
import app.util.AndroidHelper
import app.util.AppUtils
import app.util.ImageLoader
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import java.util.Timer
import java.util.TimerTask

class IncomingCallActivity : AppCompatActivity() {

    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private lateinit var binding: IncomingCallBinding
    private lateinit var user: User

    private fun stopTimer() {
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    private fun startTimer() {
        // The null check keeps a second resume before `onStop` from scheduling another Timer; the
        // task first fires after 1000 ms and then every 1000 ms.
        if (timer == null) {
            timer = Timer()
            timerTask = IncomingCallTimerTask()
            timer!!.schedule(timerTask, 1000, 1000)
        }
    }

    private fun populateViews() {
        // The cover takes priority over the avatar; if both are empty, nothing is loaded and
        // `ivImage` keeps whatever the layout gives it.
        if (user.cover.isNotEmpty()) {
            ImageLoader.loadUrl(binding.ivImage, user.cover)
        } else if (user.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(binding.ivImage, user.avatar)
        }
        binding.tvName.text = user.name
        binding.ivDecline.setOnClickListener { declineCall() }
        binding.ivAccept.setOnClickListener { acceptCall() }
    }

    private fun wakeUpScreen() {
        // On API 27 and up, the activity setters are used instead of the deprecated window flags,
        // and keep-screen-on is added only in this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // `requestDismissKeyguard` needs API 26, so on API 26 it runs alongside the deprecated
        // flag branch, and below 26 only the window flags apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null)
        }
    }

    private fun declineCall() {
        CallNotificationHelper.cancelCallNotification(this)
        finish()
    }

    private fun acceptCall() {
        Log.d(TAG, "accept")
        // The third argument is always false, and the last is true only when `user.fake` equals 1.
        startActivity(VideoCallActivity.createIntent(this, user, false, user.fake == 1))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before `super.onCreate` and `setContentView`, so the lock-screen and screen-on
        // settings are in place before the layout is shown.
        wakeUpScreen()
        super.onCreate(savedInstanceState)
        binding = IncomingCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // A missing extra makes the cast of null to non-null `User` throw, as does an extra of
            // another type; both are caught, and the early return keeps `populateViews` from
            // reading the uninitialized lateinit `user`.
            user = intent.getSerializableExtra("user") as User
        } catch (throwable: Throwable) {
            finish()
            return
        }
        populateViews()
    }

    override fun onResume() {
        super.onResume()
        startTimer()
        AppUtils.logEvent(this, AmplitudeName.INCOMING_CALL.title)
    }

    override fun onStart() {
        super.onStart()
        AndroidHelper.hideSystemUi(window)
    }

    override fun onStop() {
        super.onStop()
        // Stopped in `onStop` rather than `onPause`, so the timer keeps running while the screen
        // is only partly covered.
        stopTimer()
    }

    private class IncomingCallTimerTask : TimerTask() {
        override fun run() {}
    }

    companion object {
        private val TAG = IncomingCallActivity::class.java.simpleName

        fun createIntent(context: Context, user: User): Intent {
            val intent = Intent(context, IncomingCallActivity::class.java)
            // The "user" key must match the one read in `onCreate`.
            intent.putExtra("user", user)
            return intent
        }
    }
}
