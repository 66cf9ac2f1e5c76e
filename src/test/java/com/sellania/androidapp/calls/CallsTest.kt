/*
 * Drives the app's call screens under Robolectric against Backend.standIn, which the app and the
 * test reach over REST and Socket.IO on loopback, and checks both what the screens show and what
 * the backend's store ends up holding. Each test registers fresh profiles with Backend.signUp and
 * puts one in the session through signIn before it builds any activity. The other party is played
 * by a second Socket.IO client from socket, by direct UserApi calls, or by an RTC engine logged in
 * as that user. ringing and pairedWith bundle the private-call and random-search handshakes that
 * several tests share. Every read of backend.store locks on the store itself, because the server
 * side writes it while the test reads.
 */
package com.sellania.androidapp.calls

import android.Manifest
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.CallHistoryAdapter
import app.chat2.AppPreferences
import app.network.ServiceInterceptor
import app.network.UserApi
import app.notifications.CallNotificationHelper
import app.outgoingcall.OutgoingCallViewModel
import app.userlist.FeedFragment
import app.videochat.CallEndedDialog
import com.google.gson.Gson
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.HistoryCall
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.incomming.IncomingCallActivity
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.start.Screens
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import com.ss.bytertc.engine.RTCVideo
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler
import com.ss.bytertc.engine.type.MessageConfig
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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

    /**
     * Writes the session straight into AppPreferences instead of logging in: the profile, plus a
     * Monetization holding the given coins and randomCalls of 1. These coins are only the device's
     * copy. Tests that need the server to hold the same balance also call store.addCoins. CAMERA
     * and RECORD_AUDIO are granted through the application's shadow.
     */
    private fun signIn(profile: Profile, coins: Int = 0) {
        val prefs = AppPreferences(app)
        prefs.profile = profile
        prefs.monetization = Monetization().apply { this.coins = coins; randomCalls = 1 }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Copies only id and name. Every other User field keeps its default, so a test that needs more
     * sets it afterwards, as the answered-call test does with dialogId.
     */
    private fun userOf(profile: Profile) = User().apply { id = profile.id; name = profile.name }

    /** A second client straight on the stand-in's Socket.IO port, collecting what it is sent. */
    private fun socket(auth: Map<String, String>, event: String, got: MutableList<String>): Socket =
        IO.socket(backend.socketUrl, IO.Options.builder().setAuth(auth).build()).apply {
            // Each event's first argument is stored as a string. The handler runs on the socket's
            // own thread, so callers pass a CopyOnWriteArrayList that the test thread can read
            // while it grows. connect() returns before the connection is made, so callers wait on
            // connected() or on a received message.
            on(event) { got.add(it[0].toString()) }
            connect()
        }

    /**
     * nextStartedActivity removes the intent it returns. Each call therefore consumes one started
     * activity, and a second call yields the next one or null.
     */
    private fun started(from: android.app.Activity): Intent? = shadowOf(from).nextStartedActivity

    /** A private call from [me] to [other] placed through the calling screen, and the callee's socket once it hears the ringing. */
    private fun ringing(me: Profile, other: Profile): Triple<OutgoingCall2Activity, String, Socket> {
        // The 200 coins live only on the device here. The private call is placed from the device's
        // balance as the screen sees it.
        signIn(me, coins = 200)
        val outgoing = Robolectric.buildActivity(OutgoingCall2Activity::class.java,
            OutgoingCall2Activity.createIntent(app, userOf(other), "private")).setup().get()
        var dialog = ""
        // Polls the store for the dialog whose user2_id is the callee. orEmpty turns a missing row
        // or field into "", which keeps the loop polling.
        waitFor("the dialog on the backend") {
            dialog = synchronized(backend.store) { backend.store.dialogs.values.firstOrNull { it.get("user2_id")?.asString == other.id } }?.get("dialog_id")?.asString.orEmpty()
            dialog.isNotEmpty()
        }
        val statuses = CopyOnWriteArrayList<String>()
        // The callee listens on an event named by the dialog id itself, and its auth carries
        // random "false" and that dialog_id.
        val callee = socket(mapOf("user_id" to other.id, "random" to "false", "dialog_id" to dialog), dialog, statuses)
        // Statuses arrive as JSON strings. The callee's socket is returned still connected, so
        // each caller disconnects it once done.
        waitFor("the ringing") { statuses.any { JSONObject(it).getString("status") == "calling" } }
        return Triple(outgoing, dialog, callee)
    }

    @Test
    fun aPrivateCallReachesTheOtherSideAndEndsWithCallEndedDialog() {
        val other = Backend.signUp("Dee", gender = 2)
        val (outgoing, dialog, dee) = ringing(Backend.signUp("Cid", gender = 1), other)
        // the callee answers through the backend
        runBlocking { UserApi.createService(ServiceInterceptor()).acceptDialog(ResponseDialog().apply { id = other.id; dialogId = dialog }) }
        var call: Intent? = null
        // Because started pops the intent, the also block keeps it in call. The loop ends on the
        // first started activity, whichever it is, and the assertion below checks that it is the
        // call screen.
        waitFor("the call screen") { started(outgoing)?.also { call = it } != null }
        dee.disconnect()
        assertEquals(VideoCallActivity::class.java.name, call!!.component!!.className)

        // The call screen is built from the exact intent the calling screen started, so its extras
        // are the ones the app chose.
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, call).setup().get()
        // in the room once the private call has loaded
        waitFor("the room") { VideoCallActivity.getBinding(screen).tvDuration.text.isNotEmpty() }
        VideoCallActivity.getBinding(screen).ivClose.performClick()
        // Idling the main looper lets the dialog's fragment transaction commit before it is looked
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag(CallEndedDialog.getTag()))
    }

    @Test
    fun rotatingTheRingingScreenDoesNotPlaceTheCallAgain() {
        val me = Backend.signUp("Uma")
        val other = Backend.signUp("Vic")
        signIn(me, coins = 200)
        val controller = Robolectric.buildActivity(OutgoingCall2Activity::class.java,
            OutgoingCall2Activity.createIntent(app, userOf(other), "private")).setup()
        // Counts only dialogs from me to the other user, so rows left in the shared store by other
        // tests do not count.
        fun dialogs() = synchronized(backend.store) { backend.store.dialogs.values.count { it.get("id")?.asString == me.id && it.get("user2_id")?.asString == other.id } }
        // The ViewModel is fetched from whatever activity the controller now holds. After recreate
        // this reads the new instance's state, and the ViewModel survives the recreation.
        fun state() = ViewModelProvider(controller.get())[OutgoingCallViewModel::class.java].callState.value?.status
        // Waits for callState status 1, which the test takes as the call having been placed.
        waitFor("the call placed") { state() == 1 }
        controller.recreate()
        // the recreated screen rings on the call it has; a second send would add a dialog before it succeeds
        waitFor("the screen ringing again") { state() == 1 }
        // Exactly one dialog after the recreate means the recreated screen placed no second call.
        assertEquals(1, dialogs())
        // The screen is torn down explicitly so the ringing does not run on into later tests.
        controller.pause().stop().destroy()
    }

    @Test
    fun aRejectedPrivateCallClosesTheCallingScreen() {
        val other = Backend.signUp("Kim")
        val (outgoing, dialog, kim) = ringing(Backend.signUp("Lou"), other)
        // the callee declines: its socket sends "reject" on the dialog
        kim.emit(dialog, JSONObject().put("user_id", other.id).put("status", "reject"))
        waitFor("the calling screen closes") { outgoing.isFinishing }
        kim.disconnect()
        // No started activity means the rejection opened no call screen.
        assertNull(started(outgoing))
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
        // Checks the ringing notification posted under id PUSH_CALL and its small icon before the
        // screen opens.
        assertEquals(R.drawable.ic_phone_dark, shadowOf(notifications).getNotification(NotificationItem.PUSH_CALL).smallIcon.resId)

        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, IncomingCallActivity.createIntent(app, caller)).setup().get()
        screen.findViewById<View>(com.sellania.androidapp.R.id.ivDecline).performClick()

        // The decline click alone finishes the screen, with no looper idling needed.
        assertTrue(screen.isFinishing)
        // the ringing notification goes; the closed-call push takes its place
        assertNull(shadowOf(notifications).getNotification(NotificationItem.PUSH_CALL))
        val closed = shadowOf(notifications).getNotification(NotificationItem.CLOSE_CALL)
        assertNotNull(closed)
        // Nothing is started, so declining opens no call screen.
        assertEquals(null, started(screen))
        // the call's 40 s timeout is over with the call: it posts no second closed-call push
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        assertSame(closed, shadowOf(notifications).getNotification(NotificationItem.CLOSE_CALL))
    }

    @Test
    fun historyTabsListTheirOwnCallsWithTheirDirection() {
        val me = Backend.signUp("Ann")
        val bob = Backend.signUp("Bob")
        val cat = Backend.signUp("Cat")
        signIn(me)
        runBlocking {
            val api = UserApi.createService(ServiceInterceptor())
            // Two calls seen from Ann's side: an outgoing random call to Bob through
            // callRandomFeed, and a call from Cat to Ann through callSocket.
            api.callRandomFeed(ResponseDialog().apply { id = me.id; userId2 = bob.id })
            api.callSocket(ResponseDialog().apply { id = cat.id; userId2 = me.id })
        }
        synchronized(backend.store) { backend.store.status[bob.id] = "online" }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        main.findViewById<View>(R.id.llCalls).performClick()
        // The history page is a FeedFragment nested one level down, inside the child fragment
        // managers of MainActivity's fragments. first() throws if none is attached yet.
        fun page() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<app.chat.FeedFragment>().first().requireView()
        fun listed() = (page().findViewById<RecyclerView>(R.id.rv).adapter as CallHistoryAdapter).currentList.orEmpty()
            .filterIsInstance<HistoryCall>().map { it.user2Id to it.type }
        // Both calls must load before any tab is clicked, so each tab's expected list can be
        // compared exactly.
        Host.waitFor("both calls") { listed().size == 2 }
        // The expected contents per tab are: Random holds Bob's random call, Private holds Cat's
        // call typed "incoming", and Active holds only Bob's call.
        for ((tab, calls) in listOf(R.id.tvRandom to listOf(bob.id to "random"), R.id.tvPrivate to listOf(cat.id to "incoming"),
                R.id.tvActive to listOf(bob.id to "random"))) {
            page().findViewById<View>(tab).performClick()
            Host.waitFor("the tab's calls") { listed() == calls }
        }
    }

    @Test
    fun theRandomHistoryTabPagesOnWithCalls() {
        val me = Backend.signUp("Ada")
        val bob = Backend.signUp("Bo")
        signIn(me)
        // more random calls than one page of ten
        runBlocking { repeat(12) { UserApi.createService(ServiceInterceptor()).callRandomFeed(ResponseDialog().apply { id = me.id; userId2 = bob.id }) } }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        main.findViewById<View>(R.id.llCalls).performClick()
        fun page() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<app.chat.FeedFragment>().first().requireView()
        fun rv() = page().findViewById<RecyclerView>(R.id.rv)
        fun listed() = (rv().adapter as CallHistoryAdapter).currentList.orEmpty()
        page().findViewById<View>(R.id.tvRandom).performClick()
        waitFor("the first page") { listed().size == 10 }
        // Scrolling to position 9, the last row of the first page, makes the list ask for the next
        // page.
        rv().scrollToPosition(9)
        waitFor("the second page") { listed().size >= 12 }
        // Every one of the 12 rows must be Bob's random call, in order, with no duplicates
        // introduced by the paging.
        assertEquals(List(12) { bob.id to "random" }, listed().map { (it as HistoryCall).user2Id to it.type })
    }

    @Test
    fun aCallWithoutCoinsOpensTheTopUp() {
        val me = Backend.signUp("Gil")
        val other = Backend.signUp("Hal")
        // No coins on the device, and none added on the server.
        signIn(me, coins = 0)
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java,
            VideoCallActivity.createIntent(app, userOf(other), incomingCall = false, caller = false)).setup().get()
        val topUp = VideoCallActivity.getBinding(screen).layoutBuyCoins
        waitFor("the top-up") { topUp.root.visibility == View.VISIBLE }
        topUp.ivTopUp.performClick()
        // The top-up button is expected to start InappActivity directly.
        assertEquals(InappActivity::class.java.name, started(screen)!!.component!!.className)
    }

    @Test
    fun streamsEnabledInRemoteConfigStayHiddenWithoutALicence() {
        Screens.signedIn("Ian")
        // Runs the real launch path. Screens.launch starts the splash, and the activity it starts
        // is opened as MainActivity.
        val main = Screens.open<MainActivity>(Screens.nextStarted(Screens.launch()))
        // the splash fetched Remote Config, which turns streams on; the licence check still fails here
        assertTrue(AppPreferences(app).isStreamEnabled)
        main.openExplore()
        fun explore() = main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull()?.view
        waitFor("the explore screen") { explore() != null }
        // The live entry stays GONE even with the flag on.
        assertEquals(View.GONE, explore()!!.findViewById<View>(com.sellania.androidapp.R.id.tvLive).visibility)
    }

    /** The search screen [searching] opens pairs the app with [other], who searches on a socket of their own; returns the call screen's intent. */
    private fun pairedWith(other: Profile, searching: Intent): Intent {
        val pushes = CopyOnWriteArrayList<String>()
        // The other user searches as a random client and collects what it receives on "push".
        val searcher = socket(mapOf("user_id" to other.id, "random" to "true"), "push", pushes)
        // The search request is sent before the app's SearchActivity exists, so the app's search
        // finds a user already waiting.
        searcher.emit("search_v2", other.id, 0, 0, null)
        val search = Robolectric.buildActivity(SearchActivity::class.java, searching).setup().get()
        var call: Intent? = null
        // takeIf ignores activities other than the call screen, and ?: call keeps an intent
        // already found. Since started pops intents, a later poll would otherwise lose it.
        Host.waitFor("the match") { call = started(search)?.takeIf { it.component?.className == VideoCallActivity::class.java.name } ?: call; call != null }
        searcher.disconnect()
        // The call screen's "user" extra must be the waiting user.
        assertEquals(other.id, (call!!.getSerializableExtra("user") as User).id)
        // The searcher must receive exactly one push, and it must name the signed-in profile's id.
        assertTrue(pushes.single().contains(AppPreferences(app).profile!!.id))
        return call!!
    }

    @Test
    fun aRandomCallCarriesMessagesBothWaysAndAChargedGift() {
        val me = Backend.signUp("Kim", gender = 2)
        val other = Backend.signUp("Lou", gender = 1)
        signIn(me, coins = 100)
        // The server gets the same 100 coins the device holds, so a later server-side charge can
        // be compared with the device.
        synchronized(backend.store) { backend.store.addCoins(me.id, 100) }
        // the RTC login's key, as the splash stores it from Remote Config
        AppPreferences(app).bpKey = "local-rtc"
        // the other user's RTC engine, logged in as them
        val heard = CopyOnWriteArrayList<StreamChatItem>()
        // The handler keeps only messages whose sender uid is the app's user, and parses each as a
        // StreamChatItem.
        val lou = RTCVideo.createRTCVideo(app, "", object : IRTCVideoEventHandler() {
            override fun onUserMessageReceivedOutsideRoom(uid: String, message: String) {
                if (uid == me.id) heard.add(Gson().fromJson(message, StreamChatItem::class.java))
            }
        }, null, null)
        // Logs the engine in under the other user's id, so messages the app sends to that id reach
        // heard.
        lou.login("", other.id)
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java,
            pairedWith(other, SearchActivity.createIntent(app, SearchActivity.searchType))).setup().get()
        val binding = VideoCallActivity.getBinding(screen)

        binding.etInput.setText("hi Lou")
        binding.ivSend.performClick()
        Host.waitFor("Lou hears it") { heard.any { it.text == "hi Lou" } }
        lou.sendUserMessageOutsideRoom(me.id, Gson().toJson(StreamChatItem().apply { userId = other.id; text = "hi Kim" }), MessageConfig.RELIABLE_ORDERED)
        // Two rows: the app's own "hi Lou" and Lou's reply.
        Host.waitFor("Lou's message on screen") { binding.rv.adapter!!.itemCount == 2 }

        screen.onGiftClick(Gift(1, 10))
        // Sending the gift takes its price off the device balance at once: 100 − 10 = 90.
        assertEquals(90, AppPreferences(app).coins)
        // The gift arrives as a chat item whose text is a serialized Gift. Only the item with type
        // 2 and gift id 1 counts.
        Host.waitFor("Lou gets the gift") { heard.any { it.type == 2 && Gson().fromJson(it.text, Gift::class.java).id == 1 } }
        // The server's balance must drop the same 10 coins, to 90.
        Host.waitFor("the gift charged on the server") { synchronized(backend.store) { backend.store.balance(me.id).get("coins").asInt == 90 } }
        // the random call's time runs out and ends the call; Back then shows no second call-ended dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // After the timeout ended the call, Back must leave exactly one CallEndedDialog in the
        // fragment manager.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is CallEndedDialog })
    }

    @Test
    fun swipingNextPairsWithAnotherWaitingUser() {
        val me = Backend.signUp("Max", gender = 2)
        val first = Backend.signUp("Ned", gender = 1)
        val second = Backend.signUp("Oli", gender = 1)
        signIn(me, coins = 100)
        // the search's price, held on the server too: the app hears the server's balance during the call
        synchronized(backend.store) { backend.store.addCoins(me.id, 100) }
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java,
            VideoCallActivity.createIntent(app, userOf(first), incomingCall = true)).setup().get()
        val swipe = VideoCallActivity.getBinding(screen).swipeLayout
        // The swipe layout needs a width before a drag means anything, so the test waits for
        // layout.
        Host.waitFor("the call laid out") { swipe.width > 0 }
        // A rightward drag at y 10 from x 10 to 200 (190 px): down, two moves, then up at the end
        // point.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        assertTrue(screen.isFinishing)
        // The intent the finishing screen started is used as the search intent, so the swipe must
        // have opened a search that pairs with the second user.
        pairedWith(second, started(screen)!!)
    }

    @Test
    fun theTopUpShowsOnlyInTheLastPaidMinute() {
        val me = Backend.signUp("Pia")
        val other = Backend.signUp("Quin")
        // two paid minutes
        signIn(me, coins = 120)
        // The server holds the same 120 coins as the device.
        synchronized(backend.store) { backend.store.addCoins(me.id, 120) }
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, VideoCallActivity.createIntent(app, userOf(other))).setup().get()
        val binding = VideoCallActivity.getBinding(screen)
        Host.waitFor("in the room") { binding.tvDuration.text.isNotEmpty() }
        // At the start of the call the top-up stays hidden.
        assertEquals(View.GONE, binding.layoutBuyCoins.root.visibility)
        // 61 seconds carry the call past its first minute into the second, which with 120 coins is
        // the last paid one, so the top-up shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, binding.layoutBuyCoins.root.visibility)
    }

    @Test
    fun anAnsweredIncomingCallIsAcceptedAndTheCallerHearsIt() {
        val me = Backend.signUp("Rae")
        val caller = Backend.signUp("Sid")
        signIn(me, coins = 200)
        // the caller's call, ringing on its dialog's socket
        val dialog = runBlocking { UserApi.createService(ServiceInterceptor()).callSocket(ResponseDialog().apply { id = caller.id; userId2 = me.id }) }.dialogId
        val statuses = CopyOnWriteArrayList<String>()
        val sid = socket(mapOf("user_id" to caller.id, "random" to "false", "dialog_id" to dialog), dialog, statuses)
        // The ringing screen is only built once the caller's socket is connected. An answer sent
        // earlier would reach no listener.
        Host.waitFor("the caller's socket") { sid.connected() }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)

        val ringing = Robolectric.buildActivity(IncomingCallActivity::class.java,
            IncomingCallActivity.createIntent(app, userOf(caller).apply { dialogId = dialog })).setup().get()
        ringing.findViewById<View>(com.sellania.androidapp.R.id.ivAccept).performClick()
        // The accept starts the call screen, which is built so the app can take the call onward
        // and report it to the caller.
        Robolectric.buildActivity(VideoCallActivity::class.java, started(ringing)).setup()
        Host.waitFor("the caller hears the answer") { statuses.any { JSONObject(it).getString("status") == "call" } }
        sid.disconnect()
        // The dialog row on the server must read "accepted".
        assertEquals("accepted", synchronized(backend.store) { backend.store.dialogs[dialog]!!.get("status").asString })
    }
}
