/*
 * Handles the alarm broadcast. It may first post a coin balance notification. Then, for a user
 * with a stored profile and notification permission, it picks at most one push from AppPreferences
 * state and the clock. showNotification tries three paths in order: a one-time push after the
 * first session, a message reload when timeLastPush is old, and an hour-of-day schedule. Only the
 * first path whose condition matches runs. Shown pushes are recorded in the showedNotification
 * object, which is written back to prefs so later alarms skip them.
 */
package com.sellania.androidapp.alarm

import com.sellania.androidapp.mainRepository
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.sellania.androidapp.App
import com.sellania.androidapp.data.model.NotificationItem
import extensions.hasNotificationPermission
import app.notifications.CallNotificationHelper
import app.chat2.AppPreferences
import app.util.AppUtils
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Class.toString() adds a prefix, so the tag reads "class
         * com.sellania.androidapp.alarm.AlarmReceiver".
         */
        private val TAG = AlarmReceiver::class.java.toString()

        /**
         * Public accessor so DelayReceiver can log under the same tag.
         */
        val tag: String
            get() = TAG
    }

    // Shows a one-time push after the first session, reloads messages when no push was sent for a while,
    // or otherwise shows the push scheduled for the current hour
    private fun showNotification(prefs: AppPreferences) {
        val context = prefs.context
        val mainRepository = (context.applicationContext as App).mainRepository
        // In this file timeLastPush is written only by the reload path, so the gap counts from the
        // previous reload.
        val l = prefs.timeLastPush
        var notificationForShow: NotificationItem?
        val INTERVAL_TIME_ONCE = 1000 * 60 * 60 * 2
        // 7,200,000 + 3,300,000 = 10,500,000 ms, so the reload path needs more than 2 h 55 min
        // since timeLastPush; a last push at 09:00 allows a reload just after 11:55.
        val INTERVAL_TIME_INIT = 1000 * 60 * 55
        val cal = Calendar.getInstance()
        val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
        val showedNotification = prefs.showedNotification
        // Needs push not yet marked, an active session, zero private video chats and
        // firstSessionEnd more than 1,800,000 ms (30 min) ago, so a session ending at 12:00
        // qualifies from 12:30; when this matches, the other paths are skipped even if no push
        // results.
        if (!showedNotification.showedNoPrivate
                && prefs.sessionActive
                && prefs.numberVideoChatPrivate == 0
                && showedNotification.firstSessionEnd + 30 * 60 * 1000L < cal.timeInMillis)
        {
            // BALANCE_HAS_PRIVATE goes to users with calls or coins, BALANCE_NOT_ENOUGH_PRIVATE to
            // the rest; each is suppressed if already in showedOnce, which this path reads but
            // never adds to.
            if (prefs.hasCallsOrCoins()) {
                if (!showedNotification.showedOnce.contains(NotificationItem.BALANCE_HAS_PRIVATE)) {
                    notificationForShow =
                        NotificationItem.getPushByType(context, NotificationItem.BALANCE_HAS_PRIVATE)
                } else {
                    notificationForShow = null
                }
            } else if (!showedNotification.showedOnce.contains(NotificationItem.BALANCE_NOT_ENOUGH_PRIVATE)) {
                notificationForShow =
                    NotificationItem.getPushByType(
                        context,
                        NotificationItem.BALANCE_NOT_ENOUGH_PRIVATE
                    )
            } else {
                notificationForShow = null
            }
            // showedNoPrivate is set only when a push is found, so a null result leaves this path
            // open for the next alarm.
            if (notificationForShow != null) {
                showedNotification.showedNoPrivate = true
                prefs.showedNotification = showedNotification
                CallNotificationHelper.showPushNotification(context, notificationForShow)
            }
        } else if (l + INTERVAL_TIME_ONCE + INTERVAL_TIME_INIT < System.currentTimeMillis())
        {
            // nextMessage flips after each reload so reloads alternate intro and call messages,
            // and timeLastPush is reset so the next one waits another 2 h 55 min; no notification
            // is posted here directly.
            if (prefs.nextMessage)
            {
                mainRepository.loadIntroMessage()
            } else {
                mainRepository.loadCallMessage()
            }
            prefs.nextMessage = !prefs.nextMessage
            prefs.timeLastPush = System.currentTimeMillis()
        } else {
            notificationForShow = null
            // Slots: 7 MORNING, 10 DAILY_REWARD, 21 DAILY_OFFER, 22 DAILY_PRIVATE, 17
            // DAILY_RANDOM, 18 EVENING, 19 WAS_PRIVATE; any other hour leaves notificationForShow
            // null.
            if (hourOfDay != 7)
            {
                if (hourOfDay != 10)
                {
                    if (hourOfDay != 21)
                    {
                        if (hourOfDay != 22) {
                            when (hourOfDay)
                            {
                                17 -> {
                                    if (!showedNotification.showedDaily.contains(
                                            NotificationItem.DAILY_RANDOM)) {
                                        // Daily types are added to showedDaily before the push is
                                        // built, so once saved a later alarm skips them.
                                        showedNotification.showedDaily.add(NotificationItem.DAILY_RANDOM)
                                        notificationForShow = NotificationItem.getPushByType(
                                                context,
                                                NotificationItem.DAILY_RANDOM
                                            )
                                    }
                                }
                                18 -> {
                                    if (!showedNotification.showedDaily.contains
                                            (NotificationItem.EVENING)) {
                                        showedNotification.showedDaily.add(NotificationItem.EVENING)
                                        notificationForShow =
                                            NotificationItem.getPushByType(
                                                context,
                                                NotificationItem.EVENING
                                            )
                                    }
                                }
                                19 -> {
                                    // WAS_PRIVATE goes into showedOnce, not showedDaily, and needs
                                    // a private chat and a day of year at or past dayPrivate;
                                    // dayPrivate 120 blocks it on day 119 and allows it from day
                                    // 120.
                                    if (!showedNotification.showedOnce.contains
                                            (NotificationItem.WAS_PRIVATE) && prefs.numberVideoChatPrivate > 0
                                            && Calendar.getInstance().get(Calendar.DAY_OF_YEAR) >= showedNotification.dayPrivate
                                    ) {
                                        showedNotification.showedOnce.add(NotificationItem.WAS_PRIVATE)
                                        notificationForShow =
                                            NotificationItem.getPushByType(
                                                context,
                                                NotificationItem.WAS_PRIVATE
                                            )
                                    }
                                }
                            }
                        } else {
                            if (!showedNotification.showedDaily.contains(NotificationItem.DAILY_PRIVATE)) {
                                showedNotification.showedDaily.add(NotificationItem.DAILY_PRIVATE)
                                notificationForShow =
                                    NotificationItem.getPushByType(
                                        context,
                                        NotificationItem.DAILY_PRIVATE
                                    )
                            }
                        }
                    } else {
                        if (!showedNotification.showedDaily.contains(NotificationItem.DAILY_OFFER)) {
                            showedNotification.showedDaily.add(NotificationItem.DAILY_OFFER)
                            notificationForShow =
                                NotificationItem.getPushByType(
                                    context,
                                    NotificationItem.DAILY_OFFER
                                )
                        }
                    }
                } else {
                    if (!showedNotification.showedDaily.contains(NotificationItem.DAILY_REWARD)) {
                        // Marked only when eligible, so an ineligible check leaves DAILY_REWARD
                        // open for a later alarm at hour 10.
                        if (prefs.isEligibleForReward(System.currentTimeMillis())) {
                            showedNotification.showedDaily.add(NotificationItem.DAILY_REWARD)
                            notificationForShow =
                                NotificationItem.getPushByType(
                                    context,
                                    NotificationItem.DAILY_REWARD
                                )
                        }
                    }
                }
            } else {
                if (!showedNotification.showedDaily.contains(NotificationItem.MORNING))
                {
                    showedNotification.showedDaily.add(NotificationItem.MORNING)
                    notificationForShow =
                        NotificationItem.getPushByType(
                            context,
                            NotificationItem.MORNING
                        )
                }
            }
            // The mutated showedNotification is written back only when a push was built, so a null
            // from getPushByType leaves the showedDaily or showedOnce addition unsaved here.
            if (notificationForShow != null) {
                prefs.showedNotification = showedNotification
                CallNotificationHelper.showPushNotification(context, notificationForShow)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive")
        val keyStorage4 = (context.applicationContext as App).keyStorage4

        // Runs before and regardless of the profile and permission checks, when
        // App.isExistsChannel is set or on API 30 (Android 11) and below.
        if (App.isExistsChannel || Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            AppUtils.showBalanceNotification(context, keyStorage4.coins2)
        }

        // Without both a profile and permission, no push, reload or showedNotification update
        // happens on this alarm.
        if ((context.applicationContext as App).keyStorage4.profile != null && hasNotificationPermission(context)) {
            showNotification(keyStorage4)
        }
    }
}
