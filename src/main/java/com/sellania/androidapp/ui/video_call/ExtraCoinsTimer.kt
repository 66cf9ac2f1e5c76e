/*
 * Counts down in one-second ticks and posts every UI step onto the activity's handler. Each tick
 * either tops up a private call with the remaining milliseconds or, for a random call, shows the
 * extra-coins panel and its bar. When the countdown ends, the panel is hidden, billing stops and
 * the room is left.
 */
package com.sellania.androidapp.ui.video_call

import android.os.CountDownTimer
import android.view.View
import app.ui.binding.ActivityVideoCallBinding

class ExtraCoinsTimer(
    millis: Long,
    private val activity: VideoCallActivity,
    private val binding: ActivityVideoCallBinding,
    private val totalSeconds: Int
) : CountDownTimer(millis, 1000) {

    override fun onFinish() {
        VideoCallActivity.getHandler(activity).post {
            binding.clExtraCoins.visibility = View.GONE
            VideoCallActivity.runStopBillingTimer(activity)
            VideoCallActivity.runLeaveRoom(activity, true)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        VideoCallActivity.getHandler(activity).post {
            var user = VideoCallActivity.getUser(activity)
            when (user.type) {
                "private" -> {
                    VideoCallActivity.runTopUp(activity, millisUntilFinished)
                }
            }

            user = VideoCallActivity.getUser(activity)
            when (user.type) {
                "random" -> {
                    binding.clExtraCoins.visibility = View.VISIBLE

                    // Share of the total time that is still left
                    val time = totalSeconds - millisUntilFinished.toFloat() / 1000
                    // For example, totalSeconds 30 with 12000 ms left gives time 18 and progress
                    // 0.4.
                    val progress = 1 - time / totalSeconds

                    binding.gsb.f(progress)
                }
            }
        }
    }
}
