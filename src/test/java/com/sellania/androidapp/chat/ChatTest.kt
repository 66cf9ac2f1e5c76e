package com.sellania.androidapp.chat

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatListFragment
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
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.chat.ChatAdapter
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        prefs = app.kodein.direct.instance()
        me = Backend.signUp("Ann")
        other = Backend.signUp("Bob")
        prefs.profile = me
        // the coins as the server holds them (it writes them to the app on its next call) and as the app last heard them
        synchronized(Backend.standIn.store) { Backend.standIn.store.addCoins(me.id, 100) }
        prefs.setCoins(100)
        runBlocking {
            ChatApi.create(ServiceInterceptor()).sendMessages(listOf(Message().apply { idFrom = other.id; idTo = me.id; message = "hello Ann" }))
        }
    }

    private fun mine(): List<JsonObject> = synchronized(Backend.standIn.store) {
        Backend.standIn.store.messages.filter { it.get("id_from")?.asString == me.id }
    }

    private fun rows(activity: ChatActivity) =
        activity.findViewById<RecyclerView>(R.id.rv).adapter as ChatAdapter

    private fun openChat(): ChatActivity {
        val chats = app.kodein.direct.instance<ChatRepository>()
        runBlocking { chats.loadChats(0, "all") }
        waitFor("the chat stored") { runBlocking { chats.getChat(other.id) }.isNotEmpty() }
        val activity = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.createIntent(app, other.id)).setup().get()
        waitFor("the chat's messages") { rows(activity).messages.any { it.message == "hello Ann" } }
        return activity
    }

    @Test
    fun listShowsTheChatsOfTheBackend() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_message)).setup().get()
        waitFor("the chat row") {
            val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ChatListFragment>()
            val rv = list.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rv)
            (rv?.adapter as? app.chat.ChatsAdapter)?.currentList.orEmpty().any { it.user.id == other.id }
        }
    }

    @Test
    fun aTextMessageReachesTheBackendAndShows() {
        val activity = openChat()
        val before = prefs.coins to prefs.freeCoinsAdded
        activity.findViewById<EditText>(R.id.etInput).setText("hi Bob")
        activity.findViewById<View>(R.id.ivSend).performClick()
        waitFor("the sent message in the stand-in") { mine().any { it.get("message").asString == "hi Bob" } }
        waitFor("the sent message on screen") { rows(activity).messages.any { it.message == "hi Bob" } }
        // 20 coins, or a free credit where one is held
        assertTrue(prefs.coins to prefs.freeCoinsAdded != before)
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val activity = openChat()
        activity.findViewById<View>(R.id.ivSend).performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mine().isEmpty())
        assertEquals(100, prefs.coins)
    }

    @Test
    fun aPhotoFromTheChooserIsSent() {
        val activity = openChat()
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val dialog = MediaChooserDialog.newInstance("chat")
        dialog.showNow(activity.supportFragmentManager, MediaChooserDialog.TAG)
        dialog.onMediaSelected(Media().apply { this.file = file.absolutePath })
        dialog.requireView().findViewById<Button>(R.id.btnSend).performClick()
        waitFor("the photo in the stand-in") { mine().any { it.get("file_url")?.asString.orEmpty().isNotEmpty() } }
    }

    @Test
    fun aGiftLowersTheCoins() {
        val activity = openChat()
        activity.onGiftClick(Gift(1, 30))
        assertEquals(70, prefs.coins)
        waitFor("the gift in the stand-in") { mine().any { it.get("gift_id")?.asInt == 1 } }
    }

    @Test
    fun aNonVipUserIsSentToThePaywall() {
        val activity = openChat()
        assertFalse(prefs.isVip)
        activity.openChat(other.id)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is PremiumDialogFragment })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
