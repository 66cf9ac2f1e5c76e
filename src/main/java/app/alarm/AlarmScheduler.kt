/*
 * Schedules a repeating wake-up broadcast to AlarmReceiver and switches on BootAppReceiver through
 * the package manager. scheduleHourlyAlarm builds a PendingIntent under a fixed request code and
 * stores it, with the AlarmManager, in the singleton's fields. It then registers a repeating
 * RTC_WAKEUP alarm whose first trigger is the next whole-hour boundary of epoch time. Because the
 * request code and intent stay the same, each call replaces the earlier alarm rather than adding a
 * second one.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.sellania.androidapp.alarm.AlarmReceiver
import com.sellania.androidapp.alarm.BootAppReceiver
import java.util.Calendar

object AlarmScheduler {

    private var alarmManager: AlarmManager? = null
    private var pendingIntent: PendingIntent? = null

    /**
     * Together with the AlarmReceiver intent, this code identifies one PendingIntent, so repeated
     * calls reuse and update that same PendingIntent.
     */
    private const val requestCode = 101

    fun enableBootReceiver(context: Context) {
        val receiver = ComponentName(context, BootAppReceiver::class.java)
        val pm: PackageManager = context.packageManager

        // The enabled state persists in the package manager, which lets BootAppReceiver receive
        // later broadcasts; DONT_KILL_APP keeps the running process alive during the change.
        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun scheduleHourlyAlarm(context: Context, hourly: Boolean) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val intent = Intent(context, AlarmReceiver::class.java)

        // Android 12 (API 31) and above require an explicit mutability flag
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flag)
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        var secondsCount = 0L

        // Both modes start at the next full hour; only the repeat interval differs
        if (hourly) {
            // The value is whole hours since the epoch plus one. For example, at 10:20 UTC this
            // yields the index of 11:00 UTC, and multiplying back gives that boundary in
            // milliseconds.
            val hour = (System.currentTimeMillis() / (60 * 60 * 1000) + 1).toInt()
            calendar.timeInMillis = hour * (60 * 60 * 1000L)
            secondsCount = (60 * 60 * 1000L)
        } else {
            val hour = (System.currentTimeMillis() / (60 * 60 * 1000) + 1).toInt()
            calendar.timeInMillis = hour * (60 * 60 * 1000L)
            // The interval is in milliseconds: 900,000 here versus 3,600,000 in hourly mode.
            secondsCount = (15 * 60 * 1000L)
        }

        // RTC_WAKEUP wakes the device at the wall-clock trigger time. setRepeating first cancels
        // any alarm with an equal PendingIntent.
        alarmManager!!.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            secondsCount,
            pendingIntent!!
        )
    }
}
