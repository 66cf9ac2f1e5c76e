/*
 * If a profile is stored, asks the main repository to load an intro or a call message depending on
 * the current hour. Unlike AlarmReceiver's reload path, it keeps no state and checks no
 * notification permission.
 */
package com.sellania.androidapp.alarm

import com.sellania.androidapp.mainRepository
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sellania.androidapp.App
import java.util.Calendar

class DelayReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(AlarmReceiver.tag, "DelayReceiver.onReceive")
        // HOUR_OF_DAY is 0–23, so hour 13 loads an intro message, while hours 0 and 14 load a call
        // message.
        val start = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if ((context.applicationContext as App).keyStorage4.profile != null) {
            val mainRepository = (context.applicationContext as App).mainRepository
            // Alternate message type by hour parity
            if (start % 2 == 1)
            {
                mainRepository.loadIntroMessage()
            } else {
                mainRepository.loadCallMessage()
            }
        }
    }
}
