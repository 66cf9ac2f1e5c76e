/*
 * On ACTION_BOOT_COMPLETED, calls AlarmScheduler.scheduleHourlyAlarm with false, so the alarm runs
 * again after a reboot; other actions are ignored.
 */
package com.sellania.androidapp.alarm

import app.alarm.AlarmScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmScheduler.scheduleHourlyAlarm(context, false)
        }
    }
}
