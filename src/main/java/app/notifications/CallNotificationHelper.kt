/*
 * Builds and posts the app's notifications: a full-screen incoming-call notification with a
 * looping ringtone and a 40-second auto-dismiss, generic pushes, chat messages, and an ongoing
 * balance banner. All state lives in this singleton: one MediaPlayer for the ringtone and two
 * main-looper Handlers. One Handler is for the call timeout and one for the banner's delayed
 * dismissal, kept apart so that clearing one never drops the other's pending task. An incoming
 * call ends through cancelCallNotification, from the timeout or from outside callers, which stops
 * the ringtone and, unless silent, posts the CLOSE_CALL push through showPushNotification. Each
 * show method creates its channel on Android O and later before calling notify.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.service.HeadsUpNotificationActionReceiver
import com.sellania.androidapp.service.RemoveNotificationReceiver
import com.sellania.androidapp.ui.incomming.IncomingCallActivity
import com.sellania.androidapp.ui.splash.SplashActivity
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import java.util.Random
import app.util.AppUtils
import app.chat2.AppPreferences
import org.kodein.di.direct
import org.kodein.di.generic.instance

object CallNotificationHelper {

    /**
     * The single ringtone player; playRingtone releases any previous one before creating a new
     * one, so at most one loops at a time. It is null when nothing is playing.
     */
    private var ringtonePlayer: MediaPlayer? = null
    /**
     * Used only by the banner flow and cleared on every showBannerNotification, so only the latest
     * banner has a pending dismissal.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cleared both when a new call is shown and in cancelCallNotification, so at most one call
     * timeout is ever pending.
     */
    private val callTimeoutHandler = Handler(Looper.getMainLooper())

    var callId = 0

    /**
     * Posts under the fixed id NotificationItem.PUSH_CALL, so a second incoming call replaces the
     * first notification rather than stacking beside it.
     */
    fun showIncomingCall(context: Context, user: User) {
        // Answer target; the fourth argument is true only when user.fake == 1.
        val intent = VideoCallActivity.createIntent(context, user, false, user.fake == 1)

        // 40 s after the call notification is shown, unless it was cancelled or another call came
        // first, cancelCallNotification runs with silent = false. That removes the notification,
        // stops the ringtone and posts the CLOSE_CALL push.
        callTimeoutHandler.removeCallbacksAndMessages(null)
        callTimeoutHandler.postDelayed({
            dismissCallAfterTimeout(context)
        }, 40000L)

        // The same decline PendingIntent serves the Decline button and the delete intent, so
        // swiping the notification away also sends "reject".
        val action = Intent(context, HeadsUpNotificationActionReceiver::class.java).apply {
            this.putExtra("action", "reject")
        }

        val incomingIntent = IncomingCallActivity.createIntent(context, user)
        incomingIntent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 (S) on;
        // FLAG_UPDATE_CURRENT lets a newer call's extras overwrite an existing PendingIntent with
        // the same request code.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        // Request codes 1200, 1201 and 1202 differ so the system keeps the answer, decline and
        // full-screen PendingIntents apart instead of matching them as one.
        val answerPendingIntent = PendingIntent.getActivities(context, 1200, arrayOf(intent), flags)
        val declinePendingIntent = PendingIntent.getBroadcast(context, 1201, action, flags)

        val fullScreenPendingIntent = PendingIntent.getActivities(context, 1202, arrayOf<Intent>(incomingIntent), flags)

        val isNougatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

        // The layout is chosen by API level, and both layouts are styled through the same view ids
        // below.
        val remoteView = RemoteViews(context.packageName, if (isNougatOrAbove) R.layout.layout_notification_call else R.layout.layout_notification_small).apply {
            this.setTextViewText(R.id.tvName, user.name)
            this.setOnClickPendingIntent(R.id.tvAnswer, answerPendingIntent)
            this.setOnClickPendingIntent(R.id.tvDecline, declinePendingIntent)
        }

        // -1 as an ARGB int is opaque white; it stays white unless the dark branch replaces it
        // with pink3.
        var accentColor = -1
        if (AppUtils.isDarkMode(context) || App.isDarkTheme()) {
            // Any failure while styling is swallowed, leaving whatever styling was applied before
            // it.
            try {
                accentColor = ContextCompat.getColor(context, R.color.pink3)
                remoteView.setInt(R.id.llRoot, "setBackgroundColor", accentColor)
                remoteView.setImageViewResource(R.id.ivPhone, R.drawable.ic_phone_dark)
                remoteView.setTextColor(R.id.tvName, -1)
                remoteView.setTextColor(R.id.tvTime, -1)
                remoteView.setTextColor(R.id.tvDesc, -1)
                remoteView.setTextColor(R.id.tvAnswer, ContextCompat.getColor(context, R.color.yellow))
            } catch (e: Throwable) { }
        }

        // On Android 12 and later the phone icon is removed from the layout (8 is View.GONE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteView.setViewVisibility(R.id.ivPhone, 8)
        }

        // The channel id "Call" matches the channel created below; the full-screen intent and the
        // tap both open IncomingCallActivity.
        val builder = NotificationCompat.Builder(context, "Call")
            .setSmallIcon(R.drawable.ic_phone_dark)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContent(remoteView)
            .setCustomBigContentView(remoteView)
            .setColor(accentColor)
            .setColorized(true)
            .setContentIntent(fullScreenPendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setDeleteIntent(declinePendingIntent)
            .setFullScreenIntent(fullScreenPendingIntent, true)

        val notification = builder.build()

        // Hide the small icon of the collapsed content view
        val id = context.resources.getIdentifier("left_icon", "id", App::class.java.getPackage().name)

        // getIdentifier returns 0 when the id does not resolve, so the icon is hidden only if
        // found; 4 is View.INVISIBLE, which keeps its layout space.
        if (id != 0) {
            val remoteView2 = notification.contentView
            remoteView2?.setViewVisibility(id, 4)
        }

        // The ringtone starts before the notification is posted; getActualDefaultRingtoneUri can
        // return null, and the resulting failure is caught so the notification still shows.
        try {
            val defaultUri = RingtoneManager.getActualDefaultRingtoneUri(context.applicationContext, RingtoneManager.TYPE_RINGTONE)
            playRingtone(context, defaultUri)
        } catch (e: Throwable) { }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this on every call keeps the first settings.
            val notificationChannel = NotificationChannel("Call", "Call", NotificationManager.IMPORTANCE_HIGH)

            notificationManager?.createNotificationChannel(notificationChannel)
        }

        notificationManager?.notify(NotificationItem.PUSH_CALL, notification)
        NotificationItem.reportAmplutude(context, NotificationItem.PUSH_CALL, false)
    }

    /**
     * Requires notificationItem.intent to be non-null, or the !! below throws before anything is
     * shown. The channel id is the groupId returned by the four-argument reportAmplutude call.
     */
    fun showPushNotification(context: Context, notificationItem: NotificationItem) {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        // A random non-negative request code gives each push its own PendingIntent, so
        // FLAG_UPDATE_CURRENT never rewrites the extras of an earlier push.
        val rnd = (0..Int.MAX_VALUE).random(kotlin.random.Random.Default)
        val intent = notificationItem.intent!!
        // CLEAR_TOP with SINGLE_TOP reuses the target activity if it is already in the task and
        // closes the activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val ai = arrayOf(intent)
        val pendingIntent = PendingIntent.getActivities(context, rnd, ai, flags)
        val groupId = NotificationItem.reportAmplutude(context, notificationItem.id, false, true)
        var remoteView: RemoteViews? = null

        // The custom layout is built only when an image resource is set; imageRight picks which
        // side shows it and hides the other side.
        if (notificationItem.image != 0) {
            remoteView = RemoteViews(context.packageName, R.layout.layout_custom_notif).apply {
                this.setTextViewText(R.id.tvTitle, notificationItem.title)
                this.setTextViewText(R.id.tvDesc, notificationItem.desc)
                if (notificationItem.imageRight) {
                    this.setViewVisibility(R.id.ivStart, 8)
                    this.setImageViewResource(R.id.ivEnd, notificationItem.image)
                } else {
                    this.setViewVisibility(R.id.ivEnd, 8)
                    this.setImageViewResource(R.id.ivStart, notificationItem.image)
                }
                if (AppUtils.isDarkMode(context)) {
                    try {
                        this.setTextColor(R.id.tvTitle, -1)
                        this.setTextColor(R.id.tvDesc, -1)
                    } catch (e: Throwable) { }
                }
            }
        }

        val builder = NotificationCompat.Builder(context, groupId)
        // An iconSmall of 0 means none was given, so the launcher icon is used instead, since a
        // notification needs a small icon.
        if (notificationItem.iconSmall != 0) {
            builder.setSmallIcon(notificationItem.iconSmall)
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher)
        }

        if (notificationItem.image != 0) {
            val largeIcon = BitmapFactory.decodeResource(context.resources, notificationItem.image)
            builder.setLargeIcon(largeIcon)
        }

        if (remoteView != null) {
            builder.setContent(remoteView)
        }

        val builder2 = builder.setContentTitle(notificationItem.title)
            .setContentText(notificationItem.desc)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setGroup(null)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(groupId, groupId, NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        // Notifying with the item's id replaces any earlier push that carries the same id.
        notificationManager?.notify(notificationItem.id, builder2.build())
        NotificationItem.reportAmplutude(context, notificationItem.id, false)
    }

    /**
     * Each message gets a random notification id and its own group, so a new message never
     * replaces an earlier one. The item's id is reported only when it is not -1.
     */
    fun showMessageNotification(context: Context, notificationItem: NotificationItem) {
        if (notificationItem.id != -1) {
            NotificationItem.reportAmplutude(context, notificationItem.id, false)
        }

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        val pendingIntent: PendingIntent

        // Without an intent, SplashActivity opens with the "push" extra; otherwise the extra is
        // added to the given intent and TaskStackBuilder builds the back stack from its parent
        // chain.
        if (notificationItem.intent == null) {
            val splashIntent = Intent(context, SplashActivity::class.java).apply {
                this.putExtra("push", notificationItem.id)
            }
            val rnd = (0..Int.MAX_VALUE).random(kotlin.random.Random.Default)
            splashIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            pendingIntent = PendingIntent.getActivities(context, rnd, arrayOf(splashIntent), flags)
        } else {
            notificationItem.intent!!.putExtra("push", notificationItem.id)
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntentWithParentStack(notificationItem.intent!!)
            pendingIntent = stackBuilder.getPendingIntent((0..Int.MAX_VALUE).random(kotlin.random.Random.Default), flags)
        }

        val notificationId = Random().nextInt()
        val builder = NotificationCompat.Builder(context, "Messages")
            .setSmallIcon(notificationItem.iconSmall)
            .setContentTitle(notificationItem.title)
            .setContentText(notificationItem.desc)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setGroup(notificationId.toString())

        if (notificationItem.bitmap != null) {
            builder.setLargeIcon(notificationItem.bitmap)
        }

        val builder2 = builder.setAutoCancel(true)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("Messages", "Messages", NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        notificationManager?.notify(notificationId, builder2.build())
    }

    /**
     * Shows an ongoing, silent banner keyed by notificationItem.id and, when topupPush is set,
     * removes it after 60 seconds. Requires a non-null intent.
     */
    fun showBannerNotification(context: Context, notificationItem: NotificationItem) {
        // Drops any pending dismissal from a previous banner so it cannot cancel this one or show
        // a stale balance notification.
        mainHandler.removeCallbacksAndMessages(null)

        val contentIntent = notificationItem.intent!!
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        contentIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val ai = arrayOf(contentIntent)
        // The fixed request code 10 means every banner reuses one PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT replaces with the latest intent's.
        val pendingIntent = PendingIntent.getActivities(context, 10, ai, flags)
        val builder = NotificationCompat.Builder(context, "Banner")
            .setSmallIcon(R.drawable.ic_coin_notif)
            .setContentTitle(notificationItem.title)
            .setContentText(notificationItem.desc)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // notificationItem.image is decoded as a drawable resource; decodeResource returns null
        // when it cannot decode, and that null is passed on as the large icon.
        val largeIcon = BitmapFactory.decodeResource(context.resources, notificationItem.image)

        builder.setLargeIcon(largeIcon)

        // Ongoing keeps the user from swiping it away; onlyAlertOnce stops re-alerts when the same
        // id is updated; the delete intent goes to RemoveNotificationReceiver with request code
        // 20.
        val builder3 = builder.setOngoing(true)
            .setSound(null)
            .setDefaults(0)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(PendingIntent.getBroadcast(context, 20, Intent(context, RemoveNotificationReceiver::class.java), flags))
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later sound comes from the channel, so it is cleared here as well as on the
            // builder; this applies only when the channel is first created.
            val notificationChannel = NotificationChannel("Banner", "Banner", NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.setSound(null, null)
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        notificationManager?.notify(notificationItem.id, builder3.build())

        // The application context must be an App, since its kodein container supplies
        // AppPreferences.
        val appState: AppPreferences = (context.applicationContext as App).kodein.direct.instance()

        // Without topupPush the banner stays until it is removed by other code.
        if (appState.topupPush) {
            mainHandler.postDelayed({
                dismissBannerAfterDelay(context, notificationItem)
            }, 60000L) // 60 seconds
        }
    }

    /**
     * The timeout path always uses silent = false.
     */
    private fun dismissCallAfterTimeout(context: Context) {
        cancelCallNotification(context)
    }

    /**
     * Cancels the banner, then shows the balance notification with appState.coins2; any failure,
     * including the App cast, is swallowed.
     */
    private fun dismissBannerAfterDelay(context: Context, notificationItem: NotificationItem) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.cancel(notificationItem.id)

            val appState: AppPreferences = (context.applicationContext as App).kodein.direct.instance()
            AppUtils.showBalanceNotification(context, appState.coins2)
        } catch (e: Throwable) { }
    }

    /**
     * With silent false, each call posts the CLOSE_CALL push again, even if no call notification
     * was showing.
     */
    fun cancelCallNotification(context: Context, silent: Boolean = false) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancel(NotificationItem.PUSH_CALL)
        // Clearing the timeout here keeps a manual cancel from being followed by a second,
        // non-silent cancel when the 40 seconds run out.
        callTimeoutHandler.removeCallbacksAndMessages(null)

        stopRingtone()

        if (!silent) {
            // item!! throws if getPushByType returns null; by then the notification is gone and
            // the ringtone stopped, but the final reportAmplutude call is skipped.
            val item = NotificationItem.getPushByType(context, NotificationItem.CLOSE_CALL)
            showPushNotification(context, item!!)
        }

        NotificationItem.reportAmplutude(context, NotificationItem.PUSH_CALL, true)
    }

    /**
     * Replaces any current player; MediaPlayer.create returns null when it cannot open the URI,
     * hence the safe calls. The ringtone loops until stopRingtone.
     */
    fun playRingtone(context: Context, uri: Uri) {
        try {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
            ringtonePlayer = null

            ringtonePlayer = MediaPlayer.create(context, uri)
            ringtonePlayer?.isLooping = true
            ringtonePlayer?.start()
        } catch (e: Exception) { }
    }

    /**
     * Releases and clears the shared player; with nothing playing, the safe calls make it a no-op.
     */
    fun stopRingtone() {
        try {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
            ringtonePlayer = null
        } catch (e: Exception) { }
    }
}
