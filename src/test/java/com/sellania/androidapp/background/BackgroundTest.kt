/*
 * Exercises push messages, the alarm receiver, the boot receiver and the home-screen widget
 * through the same entry points the system uses. Each test starts with Ann signed up as the
 * profile, notification permission granted and App's static foreground flag cleared, so pushes are
 * handled as if no screen were open. Pushes go through a new MyFirebaseMessagingService, alarms
 * and widget broadcasts go straight to their receivers, and results are read from Robolectric's
 * shadows of the notification, alarm and widget managers. Widget tests send Glide's photo loads to
 * local bitmaps.
 */
package com.sellania.androidapp.background

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.chat2.AppPreferences
import app.util.AndroidHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.sellania.androidapp.App
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.alarm.AlarmReceiver
import com.sellania.androidapp.alarm.BootAppReceiver
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.service.MyFirebaseMessagingService
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.widget_configuration.AddWidgetActivity
import com.sellania.androidapp.widget.BigAppWidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import widget.OnlineWidgetProvider
import java.io.InputStream
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Push messages, the scheduled pushes and the home-screen widget, reached as the system reaches them. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private lateinit var app: App
    private lateinit var prefs: AppPreferences

    @Before
    fun setUp() {
        app = Host.app
        // Taken from the app's Kodein container, so the test writes the same preferences the app
        // reads.
        prefs = app.kodein.direct.instance()
        prefs.profile = Backend.signUp("Ann")
        // Granted so notifications can be posted on API 33 and later.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // pushes arrive with no screen open: App's static flag outlives the screens of earlier tests
        App::class.java.getDeclaredField("foreground").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Each pair becomes a string extra of a RECEIVE intent; a newly created service handles it as
     * a delivered push.
     */
    private fun push(vararg data: Pair<String, String>) {
        val extras = Bundle().apply { data.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(extras))
    }

    /**
     * A getter, so each waitFor check sees the notifications posted since the last check.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun chatMessagePushStoresTheMessageAndOpensTheChat() {
        val bob = Backend.signUp("Bob")
        val message = Message().apply { id = "push-1"; idFrom = bob.id; idTo = prefs.profile!!.id; this.message = "hi Ann"; timestamp = System.currentTimeMillis() }
        // The message travels as JSON; the gcm.n keys also give the push a notification title and
        // body.
        push("message" to Gson().toJson(message), "chat_id" to bob.id, "gcm.n.e" to "1", "gcm.n.title" to "Bob", "gcm.n.body" to "hi Ann")
        val db: AppDatabase = app.kodein.direct.instance()
        // The database query runs on the IO dispatcher, off the main looper that waitFor drives.
        waitFor("message stored") { runBlocking(Dispatchers.IO) { db.getMessageDao().getMessageIds("push-1").isNotEmpty() } }
        waitFor("notification posted") { notifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Bob" } }
        // The last intent saved in the notification's content intent is what a tap would start.
        val opens = shadowOf(notifications.first { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Bob" }.contentIntent).savedIntents.last()
        assertEquals(ChatActivity::class.java.name, opens.component!!.className)
        assertEquals(bob.id, opens.getStringExtra("chat"))
    }

    @Test
    fun banPushMarksTheUserBanned() {
        push("ban" to "1")
        // No waiting: the ban is expected to be stored by the time handleIntent returns.
        assertEquals(1, prefs.profile!!.ban)
    }

    @Test
    fun alarmAtSevenPostsTheMorningPush() {
        val saved = TimeZone.getDefault()
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // The offset in hours makes the local hour 7: with UTC hour 10, (7 − 10 + 36) % 24 − 12 =
        // −3, and with UTC hour 2 it is +5; the +36 keeps the remainder non-negative, so offsets
        // stay between −12 and +11.
        TimeZone.setDefault(SimpleTimeZone(((7 - utcHour + 36) % 24 - 12) * 3600_000, "Seven"))
        try {
            prefs.firstRunFlagMs = System.currentTimeMillis()
            prefs.timeLastPush = System.currentTimeMillis()
            // Runs inside the try so the receiver reads its time while the shifted zone is still
            // the default.
            AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java))
        } finally {
            // The default zone is restored even when the receiver throws, so later tests keep the
            // real zone.
            TimeZone.setDefault(saved)
        }
        // The morning push is looked up by its notification id.
        val morning = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotificationItem.MORNING)
        assertNotNull(morning)
        assertEquals(app.resources.getStringArray(R.array.notif_array_morning)[0], morning.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun alarmPostsTheBalanceOnceTheBannerChannelExists() {
        val nm = app.getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(NotificationChannel("Banner", "Banner", NotificationManager.IMPORTANCE_DEFAULT))
        // onCreate runs again so App's startup finds the Banner channel that now exists.
        app.onCreate() // the app's next start finds the channel
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java))
        // The balance notification uses id 1000, and its text is the balance string formatted with
        // 0 coins.
        assertEquals(app.getString(R.string.n_balance_desc).format(0), shadowOf(nm).getNotification(1000).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun theLaunchSchedulesTheAlarmAndBootReschedulesIt() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Builds the activity the manifest names as launcher and takes it through create, start
        // and resume.
        Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // After the launch the boot receiver must be enabled, or the boot broadcast below would
        // not reach it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootAppReceiver::class.java)))
        // a reboot drops the alarms; the boot broadcast sets the 15-minute alarm again
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarms.scheduledAlarms.single().operation)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling the main looper delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one alarm was set again.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // 15 × 60 × 1000 = 900000 ms.
        assertEquals(15 * 60 * 1000L, alarm.interval)
    }

    @Test
    fun placedWidgetShowsTheCoinsAndTheServersUsers() {
        // Clearing the store leaves only the users signed up below, so the widget's order is
        // known.
        synchronized(Backend.standIn.store) { Backend.standIn.store.profiles.clear() }
        prefs.profile = Backend.signUp("Ann")
        for (name in listOf("Mia", "Zoe", "Eva", "Ada", "Kim", "Lea")) {
            val id = Backend.signUp(name).id
            // getValue throws if the new id is missing; each user gets a cover path so the widget
            // has a photo to load.
            synchronized(Backend.standIn.store) { Backend.standIn.store.profiles.getValue(id).addProperty("cover", "/$name.jpg") }
        }
        servePhotosLocally()
        prefs.setCoins(120)
        // placing the first widget: the system binds it and asks the provider to update it, then enables the provider
        val manager = AppWidgetManager.getInstance(app)
        // The shadow binds a new widget of this provider with the widget layout and returns its
        // id.
        val id = shadowOf(manager).createWidget(BigAppWidgetProvider::class.java, R.layout.layout_wiget)
        BigAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        // The fourth slot holds the fourth of the six users, so the wait ends once the widget has
        // filled its slots.
        waitFor("the widget drawn with the users") { shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.tvName4).text.toString() == "Ada" }
        val view = shadowOf(manager).getViewFor(id)
        assertEquals("120", view.findViewById<TextView>(R.id.tvCoins).text.toString())
        assertEquals("Mia", view.findViewById<TextView>(R.id.tvName1).text.toString())
    }

    @Test
    fun widgetIsDrawnWhenTheServerListsMoreThanFourUsers() {
        // Signed out, so the widget fills from the users passed to loadAvatars below.
        prefs.profile = null // signed out: the widget asks the server for nothing, and gets the answer below
        servePhotosLocally()
        val manager = AppWidgetManager.getInstance(app)
        val id = shadowOf(manager).createWidget(BigAppWidgetProvider::class.java, R.layout.layout_wiget)
        BigAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        // what the widget feed hands the widget when the server lists six users: photos only for its four slots
        val users = listOf("Mia", "Zoe", "Eva", "Ada", "Kim", "Lea").map { n -> User().apply { name = n; cover = "/$n.jpg" } }
        // Six users for four slots; the wait then checks that the widget is drawn anyway.
        OnlineWidgetProvider.loadAvatars(manager, app, users.toTypedArray())
        waitFor("the widget drawn with the users") { shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.tvName4).text.toString() == "Ada" }
        assertEquals("Mia", shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.tvName1).text.toString())
    }

    @Test
    fun pinningTheWidgetCallsBackTheMainScreen() {
        val manager = AppWidgetManager.getInstance(app)
        // Without this the shadow reports that pinning is not supported.
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        // the launcher's "add widget" shortcut opens the pin request, which the launcher confirms
        AndroidHelper.addWidgetShortcut(app)
        // single fails unless exactly one dynamic shortcut was published.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        // Starting the activity with the shortcut's intent is what tapping the shortcut does.
        Robolectric.buildActivity(AddWidgetActivity::class.java, shortcut.intent).setup()
        // Exactly one widget of the provider must be bound after the pin request.
        val pinned = manager.getAppWidgetIds(ComponentName(app, BigAppWidgetProvider::class.java)).single()
        // Drains the queue of started activities until it is empty and keeps the first one aimed
        // at MainActivity.
        val callback = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        assertNotNull("the main screen called back", callback)
        // The widget id passed to the main screen must be the pinned one; -1 means the extra is
        // missing.
        assertEquals(pinned, callback!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    /** Glide gets each photo as a local bitmap and has no network loader left. */
    private fun servePhotosLocally() {
        val registry = Glide.get(app).registry
        // The GlideUrl loader is replaced with one that handles no model, so no photo load goes to
        // the network.
        registry.replace(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) = null
                override fun handles(model: GlideUrl) = false
            }
            override fun teardown() {}
        })
        // Prepended, so this loader is tried before the others and takes every String model.
        registry.prepend(String::class.java, Bitmap::class.java, object : ModelLoaderFactory<String, Bitmap> {
            override fun build(multiFactory: MultiModelLoaderFactory) = object : ModelLoader<String, Bitmap> {
                override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
                    ModelLoader.LoadData(ObjectKey(model), object : DataFetcher<Bitmap> {
                        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) =
                            callback.onDataReady(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888))
                        override fun cleanup() {}
                        override fun cancel() {}
                        override fun getDataClass() = Bitmap::class.java
                        override fun getDataSource() = DataSource.LOCAL
                    })
                override fun handles(model: String) = true
            }
            override fun teardown() {}
        })
    }
}
