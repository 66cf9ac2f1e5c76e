/*
 * On any broadcast, shows the balance notification again using the coins2 value from the app's
 * stored preferences.
 */
package com.sellania.androidapp.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sellania.androidapp.App

import app.util.AppUtils

class RemoveNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The application context must be App, or this cast throws.
        val prefs = (context.applicationContext as App).keyStorage
        AppUtils.showBalanceNotification(context, prefs.coins2)
    }
}
