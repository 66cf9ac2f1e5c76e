/*
 * Cancels the incoming call notification when a broadcast carries extras and its action extra
 * equals reject.
 */
package com.sellania.androidapp.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.notifications.CallNotificationHelper

class HeadsUpNotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            // A missing action or any other value does nothing.
            val action = intent.getStringExtra("action")
            if (action == "reject") {
                CallNotificationHelper.cancelCallNotification(context)
            }
        }
    }
}
