/*
 * Exercises the conversation list in MainActivity and the ChatActivity screen against
 * Backend.standIn. Before each test, signIn registers Ann (signed in) and Bob, and gives Ann 100
 * coins both on the server and on the device. Bob then writes "hello Ann", so a chat already
 * exists. openChat loads chats through the ChatRepository from the app's Kodein container, waits
 * until Bob's chat is stored, then builds ChatActivity and keeps its controller in screen, so
 * tests can pause, resume or destroy that instance. mine reads back what the server holds from
 * Ann, and most tests compare it with the rows shown on screen. A fixed sleep before a final count
 * gives any extra send time to arrive, so an unchanged count shows none did.
 */
package com.sellania.androidapp.chat

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListFragment
import app.chat.viewmodel.ChatViewModel
import app.chat2.AppPreferences
import app.chat2.ChatRepository
import app.mediachooser.MediaChooserDialog
import app.network.ChatApi
import app.network.ServiceInterceptor
import com.google.gson.JsonObject
import com.sellania.androidapp.App
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.chat.ChatAdapter
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import restriction.StreamBlockedDialog
import java.io.File

/** The conversations tab and the chat screen against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private lateinit var app: App
    private lateinit var prefs: AppPreferences
    private lateinit var me: Profile
    private lateinit var other: Profile

    @Before
    fun signIn() {
        app = Host.app
        // AppPreferences comes from the Kodein container rather than being constructed directly.
        prefs = app.kodein.direct.instance()
        me = Backend.signUp("Ann")
        other = Backend.signUp("Bob")
        prefs.profile = me
        // the coins as the server holds them (it writes them to the app on its next call) and as the app last heard them
        synchronized(Backend.standIn.store) { Backend.standIn.store.addCoins(me.id, 100) }
        prefs.setCoins(100)
        write(other, "hello Ann")
    }

    /** Another user writes to the signed-in one through the chat host. */
    private fun write(from: Profile, text: String) = runBlocking {
        // A single message from the given user to Ann, sent through the chat API and awaited with
        // runBlocking.
        ChatApi.create(ServiceInterceptor()).sendMessages(listOf(Message().apply { idFrom = from.id; idTo = me.id; message = text }))
    }

    /**
     * Keeps only rows whose id_from is Ann, so Bob's greeting and Cy's messages never count as
     * sent by the app.
     */
    private fun mine(): List<JsonObject> = synchronized(Backend.standIn.store) {
        Backend.standIn.store.messages.filter { it.get("id_from")?.asString == me.id }
    }

    private fun rows(activity: ChatActivity) =
        activity.findViewById<RecyclerView>(R.id.rv).adapter as ChatAdapter

    /**
     * Set by openChat and replaced on each call. A test that reopens the chat gets the latest
     * controller through it.
     */
    private lateinit var screen: ActivityController<ChatActivity>

    private fun send(activity: ChatActivity, text: String) {
        activity.findViewById<EditText>(R.id.etInput).setText(text)
        activity.findViewById<View>(R.id.ivSend).performClick()
    }

    private fun chatList(main: MainActivity): ChatListFragment? =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ChatListFragment>().firstOrNull()

    private fun listed(main: MainActivity) =
        (chatList(main)?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter as? app.chat.ChatsAdapter)?.currentList.orEmpty().map { it.user.id }

    private fun openChat(): ChatActivity {
        val chats = app.kodein.direct.instance<ChatRepository>()
        // Fills the repository before the screen opens, so the chat screen finds Bob's chat
        // stored.
        runBlocking { chats.loadChats(0, "all") }
        waitFor("the chat stored") { runBlocking { chats.getChat(other.id) }.isNotEmpty() }
        screen = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.createIntent(app, other.id)).setup()
        val activity = screen.get()
        // Bob's greeting on screen shows that the chat's messages have loaded.
        waitFor("the chat's messages") { rows(activity).messages.any { it.message == "hello Ann" } }
        return activity
    }

    @Test
    fun listShowsTheChatsOfTheBackendAndAFirstMessagePushedLater() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        waitFor("the chat row") { other.id in listed(main) }
        val cy = Backend.signUp("Cy")
        // Cy's chat did not exist when the list was built. It must appear without reopening
        // MainActivity.
        write(cy, "hi Ann")
        waitFor("the new chat pushed with its user") { cy.id in listed(main) }
    }

    @Test
    fun theFavouritesAndYourTurnFiltersListOnlyTheirChats() {
        val cy = Backend.signUp("Cy")
        write(cy, "hi Ann")
        // Marks Bob as Ann's favourite on the server.
        runBlocking { ChatApi.create(ServiceInterceptor()).favorite(ResponseBase().apply { id = me.id; user2Id = other.id }) }
        send(openChat(), "hi Bob")
        // Ann's reply reaching the server is what makes Bob's chat answered.
        waitFor("the answer in the stand-in") { mine().isNotEmpty() }
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        waitFor("both chats listed") { listed(main).size == 2 }
        chatList(main)!!.requireView().findViewById<View>(R.id.tvFav).performClick()
        waitFor("only the favourite listed") { listed(main) == listOf(other.id) }
        // Bob was answered: only Cy waits for Ann
        chatList(main)!!.requireView().findViewById<View>(R.id.tvYouTurn).performClick()
        waitFor("only the unanswered chat listed") { listed(main) == listOf(cy.id) }
    }

    @Test
    fun messagesWrittenWhileAwayReachTheBackendInTheOrderWritten() {
        val activity = openChat()
        // With the screen paused, the texts are expected to stay on the device.
        screen.pause()
        val texts = listOf("one", "two", "three", "four", "five")
        for (text in texts) {
            send(activity, text)
            // Each text must show before the next one is written, so the written order is well
            // defined.
            waitFor("$text kept on the device") { rows(activity).messages.any { it.message == text } }
        }
        screen.resume()
        waitFor("all in the stand-in") { mine().size == texts.size }
        // The server must hold all five, in the order written.
        assertEquals(texts, mine().map { it.get("message").asString })
    }

    @Test
    fun aMessageFromTheOtherUserAppearsInTheOpenChat() {
        val activity = openChat()
        write(other, "still there?")
        waitFor("the pushed message on screen") { rows(activity).messages.any { it.message == "still there?" } }
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val activity = openChat()
        activity.findViewById<View>(R.id.ivSend).performClick()
        // The sleep and idle give a send started by the click time to happen before the checks.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mine().isEmpty())
        // The balance stays at 100, so nothing was charged for the empty message.
        assertEquals(100, prefs.coins)
    }

    @Test
    fun aPhotoFromTheChooserIsSent() {
        val activity = openChat()
        val file = File(app.cacheDir, "photo.jpg")
        // A 40×30 bitmap written as a JPEG at quality 90, so a real image file exists to upload.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val dialog = MediaChooserDialog.newInstance("chat")
        dialog.showNow(activity.supportFragmentManager, MediaChooserDialog.TAG)
        // The media is handed to the dialog directly, skipping the device gallery.
        dialog.onMediaSelected(Media().apply { this.file = file.absolutePath })
        dialog.requireView().findViewById<Button>(R.id.btnSend).performClick()
        // A non-empty file_url on one of Ann's rows shows that the photo was uploaded and sent.
        waitFor("the photo in the stand-in") { mine().any { it.get("file_url")?.asString.orEmpty().isNotEmpty() } }
    }

    @Test
    fun aGiftFromTheSheetAndAMessageAreChargedOnTheBackend() {
        val activity = openChat()
        activity.findViewById<View>(R.id.ivGift).performClick()
        val grid = activity.findViewById<RecyclerView>(R.id.rvGiftsBottom)
        waitFor("the gifts in the sheet") { grid.findViewHolderForAdapterPosition(0) != null }
        // Clicks the first gift in the sheet.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        send(activity, "for you")
        // the 10-coin gift and a 20-coin message, charged by the stand-in, whose balance the app then hears
        waitFor("the charged balance") { synchronized(Backend.standIn.store) { Backend.standIn.store.balance(me.id).get("coins").asInt } == 70 }
        waitFor("the app hears it") { prefs.coins == 70 }
        // reopened twice, the chat syncs its messages from the stand-in and sends none of them again
        repeat(2) {
            // Tears down the current screen. openChat then builds a new one and replaces screen.
            screen.pause().stop().destroy()
            val again = openChat()
            // Waits until the new screen's loadMessageResult reaches status 1 before reopening
            // again or sending.
            waitFor("the chat synced") { ViewModelProvider(again)[ChatViewModel::class.java].loadMessageResult.value?.status == 1 }
        }
        send(screen.get(), "again")
        waitFor("the new message in the stand-in") { mine().any { it.get("message").asString == "again" } }
        Thread.sleep(1500)
        // Three rows after two reopenings mean no earlier message was sent a second time.
        assertEquals(3, mine().size)
        // Only the new 20-coin message is charged: 70 − 20 = 50.
        assertEquals(50, synchronized(Backend.standIn.store) { Backend.standIn.store.balance(me.id).get("coins").asInt })
    }

    @Test
    fun aGiftToAUserBlockedOnStreamKeepsTheCoinsAndSendsNothing() {
        // Marks Bob as a user blocked on stream before the chat opens.
        prefs.streamWhereUserBlocked = setOf(other.id)
        val activity = openChat()
        activity.findViewById<View>(R.id.ivGift).performClick()
        val grid = activity.findViewById<RecyclerView>(R.id.rvGiftsBottom)
        waitFor("the gifts in the sheet") { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Instead of sending, the gift shows the StreamBlockedDialog.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(StreamBlockedDialog.TAG))
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        // After the wait, the device still holds 100 coins and the server holds nothing from Ann.
        assertEquals(100, prefs.coins)
        assertTrue(mine().isEmpty())
    }

    @Test
    fun aPhotoWithACaptionWrittenAfterATextIsSentWithItsFile() {
        val activity = openChat()
        screen.pause()
        send(activity, "hi Bob")
        waitFor("the text kept on the device") { rows(activity).messages.any { it.message == "hi Bob" } }
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val chat = runBlocking { app.kodein.direct.instance<ChatRepository>().getChat(other.id) }.first()
        // Sends the caption and photo through the ViewModel directly while the screen is still
        // paused.
        ViewModelProvider(activity)[ChatViewModel::class.java].sendMessage(chat, "look", "-1", null, Media().apply { this.file = file.absolutePath })
        waitFor("the photo kept on the device") { rows(activity).messages.any { it.message == "look" } }
        screen.resume()
        waitFor("both in the stand-in") { mine().size == 2 }
        Thread.sleep(1500)
        // The count holds at two after the sleep, so neither message was sent twice.
        assertEquals(2, mine().size)
        // Exactly one of the two rows carries a file.
        assertEquals(1, mine().count { it.get("file_url")?.asString.orEmpty().isNotEmpty() })
    }

    @Test
    fun aNonVipUserIsSentToThePaywall() {
        val activity = openChat()
        // The test relies on Ann not being VIP.
        assertFalse(prefs.isVip)
        activity.openChat(other.id)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is PremiumDialogFragment })
        // The paywall opens as a dialog in place of starting another chat screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
