package com.sellania.androidapp.calls

import android.Manifest
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallHistoryAdapter
import app.chat2.AppPreferences
import app.network.ServiceInterceptor
import app.network.UserApi
import app.notifications.CallNotificationHelper
import app.videochat.CallEndedDialog
import com.sellania.androidapp.Host
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.HistoryCall
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.incomming.IncomingCallActivity
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.ui.stream.StreamFlowActivity
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The call screens against the backend stand-in (REST and Socket.IO on loopback). */
@RunWith(RobolectricTestRunner::class)
class CallsTest {

    private val app = Host.app
    private val backend = Backend.standIn

    private fun signIn(profile: Profile, coins: Int = 0) {
        val prefs = AppPreferences(app)
        prefs.profile = profile
        prefs.monetization = Monetization().apply { this.coins = coins; randomCalls = 1 }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private fun userOf(profile: Profile) = User().apply { id = profile.id; name = profile.name }

    /** A second client straight on the stand-in's Socket.IO port, collecting what it is sent. */
    private fun socket(auth: Map<String, String>, event: String, got: MutableList<String>): Socket =
        IO.socket(backend.socketUrl, IO.Options.builder().setAuth(auth).build()).apply {
            on(event) { got.add(it[0].toString()) }
            connect()
        }

    /** Runs the main looper 0.1 s at a time, giving the sockets' threads time, until [done] (at most 40 s of looper time). */
    private fun pump(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun started(from: android.app.Activity): Intent? = shadowOf(from).nextStartedActivity

    @Test
    fun twoSearchingClientsArePairedAndTheCallScreenOpens() {
        val me = Backend.signUp("Ann", gender = 2)
        val other = Backend.signUp("Bob", gender = 1)
        signIn(me, coins = 100)
        val pushes = CopyOnWriteArrayList<String>()
        val bob = socket(mapOf("user_id" to other.id, "random" to "true"), "push", pushes)
        bob.emit("search_v2", other.id, 0, 0, null)

        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.createIntent(app, SearchActivity.searchType)).setup().get()
        var call: Intent? = null
        pump { started(search)?.takeIf { it.component?.className == VideoCallActivity::class.java.name }?.let { call = it }; call != null }
        bob.disconnect()

        assertEquals(VideoCallActivity::class.java.name, call!!.component!!.className)
        assertEquals(other.id, (call!!.getSerializableExtra("user") as User).id)
        assertTrue(pushes.single().contains(me.id))
    }

    @Test
    fun aPrivateCallReachesTheOtherSideAndEndsWithCallEndedDialog() {
        val me = Backend.signUp("Cid", gender = 1)
        val other = Backend.signUp("Dee", gender = 2)
        signIn(me, coins = 200)
        val outgoing = Robolectric.buildActivity(OutgoingCall2Activity::class.java,
            OutgoingCall2Activity.createIntent(app, userOf(other), "private")).setup().get()
        var dialog: String? = null
        pump {
            dialog = synchronized(backend.store) { backend.store.dialogs.values.firstOrNull { it.get("user2_id")?.asString == other.id } }?.get("dialog_id")?.asString
            dialog != null
        }

        // the callee's side of the dialog hears the ringing, then answers through the backend
        val statuses = CopyOnWriteArrayList<String>()
        val dee = socket(mapOf("user_id" to other.id, "random" to "false", "dialog_id" to dialog!!), dialog!!, statuses)
        pump { statuses.any { it.contains("calling") } }
        assertTrue(statuses.any { JSONObject(it).getString("status") == "calling" })
        runBlocking { UserApi.createService(ServiceInterceptor()).acceptDialog(ResponseDialog().apply { id = other.id; dialogId = dialog!! }) }
        var call: Intent? = null
        pump { call = call ?: started(outgoing); call != null }
        dee.disconnect()
        assertEquals(VideoCallActivity::class.java.name, call!!.component!!.className)

        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, call).setup().get()
        // in the room once the private call has loaded
        pump { VideoCallActivity.getBinding(screen).clConnecting.visibility == View.GONE }
        VideoCallActivity.getBinding(screen).ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag(CallEndedDialog.getTag()))
    }

    @Test
    fun declineCancelsAnIncomingCall() {
        val me = Backend.signUp("Eve")
        val caller = userOf(Backend.signUp("Fox"))
        signIn(me)
        // the call rings over the lock screen, which the screen asks to dismiss
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        CallNotificationHelper.showIncomingCall(app, caller)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(shadowOf(notifications).getNotification(NotificationItem.PUSH_CALL))

        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, IncomingCallActivity.createIntent(app, caller)).setup().get()
        screen.findViewById<View>(com.sellania.androidapp.R.id.ivDecline).performClick()

        assertTrue(screen.isFinishing)
        // the ringing notification goes; the closed-call push takes its place
        assertNull(shadowOf(notifications).getNotification(NotificationItem.PUSH_CALL))
        assertNotNull(shadowOf(notifications).getNotification(NotificationItem.CLOSE_CALL))
        assertEquals(null, started(screen))
    }

    @Test
    fun historyTabsListTheirOwnCallsWithTheirDirection() {
        val me = Backend.signUp("Ann")
        val bob = Backend.signUp("Bob")
        val cat = Backend.signUp("Cat")
        signIn(me)
        runBlocking {
            val api = UserApi.createService(ServiceInterceptor())
            api.callRandomFeed(ResponseDialog().apply { id = me.id; userId2 = bob.id })
            api.callSocket(ResponseDialog().apply { id = cat.id; userId2 = me.id })
        }
        synchronized(backend.store) { backend.store.status[bob.id] = "online" }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        main.findViewById<View>(R.id.llCalls).performClick()
        fun page() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<app.chat.FeedFragment>().first().requireView()
        fun listed() = (page().findViewById<RecyclerView>(R.id.rv).adapter as CallHistoryAdapter).currentList.orEmpty()
            .filterIsInstance<HistoryCall>().map { it.user2Id to it.type }
        Host.waitFor("both calls") { listed().size == 2 }
        for ((tab, calls) in listOf(R.id.tvRandom to listOf(bob.id to "random"), R.id.tvPrivate to listOf(cat.id to "incoming"),
                R.id.tvActive to listOf(bob.id to "random"))) {
            page().findViewById<View>(tab).performClick()
            Host.waitFor("the tab's calls") { listed() == calls }
        }
    }

    @Test
    fun aCallWithoutCoinsOpensTheTopUp() {
        val me = Backend.signUp("Gil")
        val other = Backend.signUp("Hal")
        signIn(me, coins = 0)
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java,
            VideoCallActivity.createIntent(app, userOf(other), incomingCall = false, caller = false)).setup().get()
        val topUp = VideoCallActivity.getBinding(screen).layoutBuyCoins
        pump { topUp.root.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, topUp.root.visibility)
        topUp.ivTopUp.performClick()
        assertEquals(InappActivity::class.java.name, started(screen)!!.component!!.className)
    }

    @Test
    fun aStreamOpensAndAPrivateCallStartsFromIt() {
        val me = Backend.signUp("Ian")
        val streamer = userOf(Backend.signUp("Joy", gender = 2))
        signIn(me, coins = 200)
        val users = ResponseUsers().apply { list.add(streamer) }
        // started as the live tab starts it, past its licence gate
        val stream = Robolectric.buildActivity(StreamFlowActivity::class.java, Intent(app, StreamFlowActivity::class.java)
            .putExtra("users", users).putExtra("position", 0)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, stream.findViewById<androidx.viewpager2.widget.ViewPager2>(com.sellania.androidapp.R.id.vp).adapter!!.itemCount)

        stream.onPermissionsGranted(streamer)
        val call = started(stream)!!
        assertEquals(OutgoingCall2Activity::class.java.name, call.component!!.className)
        assertEquals(streamer.id, (call.getSerializableExtra("user") as User).id)
    }
}
