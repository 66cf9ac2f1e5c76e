/*
 * Receives Firebase Cloud Messaging pushes and turns them into local notifications, chat store
 * updates and stored profile flags. handleIntent replaces the default flow: in the foreground it
 * hands the intent to the base class, which dispatches data to onMessageReceived, and in the
 * background it builds its own notification with showNotification. In both cases a non-empty data
 * map then goes to handleDataMessage, which applies the first matching update. A foreground chat
 * message therefore reaches both mainRepository.sendMessage and chatRepository.insertMessage.
 * Preferences and repositories come from App in onCreate, which must run before any message is
 * handled.
 */
package com.sellania.androidapp.service

import com.sellania.androidapp.rtcHelper
import com.sellania.androidapp.chatRepository
import com.sellania.androidapp.mainRepository
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Process
import android.util.Log

import com.bumptech.glide.Glide
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import app.chat2.AppPreferences
import app.chat2.ChatRepository
import storage.MainRepository
import app.call.socket.RtcClient
import app.notifications.CallNotificationHelper
import app.util.AppUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.google.gson.Gson

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * These lateinit fields are set in onCreate, and reading any of them before that throws.
     */
    private lateinit var keyStorage: AppPreferences
    private lateinit var mainRepository: MainRepository
    private lateinit var chatRepository: ChatRepository
    private lateinit var settingsStore: RtcClient

    companion object {
        val TAG = MyFirebaseMessagingService::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreate() {
        super.onCreate()
        val processId = Process.myPid().toString() + ""
        Log.d("AppProcess", "MyFirebaseMessagingService Process ID: $processId")

        // Each cast assumes the application class is App, and throws ClassCastException otherwise.
        keyStorage = (applicationContext as App).keyStorage
        mainRepository = (applicationContext as App).mainRepository
        chatRepository = (applicationContext as App).chatRepository
        settingsStore = (applicationContext as App).rtcHelper
        AppUtils.registerPushNotifications(keyStorage)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        // Only a non-empty message string is handled here, and every other key is ignored.
        if (!data.isNullOrEmpty()) {
            if (data.containsKey("message") && data["message"]!!.isNotEmpty()) {
                Log.d(getTag(), data.toString())

                // blurred_chat counts only for non-VIP users, so VIP users always get 0. For
                // example, a value of "1" with isVip false gives 1. A non-numeric value makes
                // parseInt throw, and nothing here catches it.
                var blurredChat = 0
                if (data.containsKey("blurred_chat")) {
                    if (!keyStorage.isVip) {
                        blurredChat =
                            Integer.parseInt(data["blurred_chat"]!!)
                    }
                }

                // The blur flag is set on the parsed Message before it is passed to sendMessage.
                val message = Gson().fromJson(data["message"]!!, Message::class.java)
                message.blurredChat = blurredChat
                mainRepository.sendMessage(message)
            }
        }
    }

    override fun handleIntent(intent: Intent) {
        val extras = intent?.extras
        // Null extras make this cast throw.
        val remoteMessage = RemoteMessage(extras as Bundle)

        val data = remoteMessage.data

        // In the foreground the base class delivers the message and this service draws nothing. In
        // the background the notification is built here.
        if (App.isAppInForeground()) {
            super.handleIntent(intent)
        } else {
            showNotification(data, remoteMessage.notification)
        }

        // This runs in both branches. showNotification returns at once because its work runs in a
        // coroutine, so this step does not wait for the notification.
        if (!data.isNullOrEmpty()) {
            handleDataMessage(data, remoteMessage.notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * Builds and posts a message notification on GlobalScope, so handleIntent does not wait for
     * the image download. Any error inside is logged and no notification is shown.
     */
    private fun showNotification(
        data: Map<String, String>,
        notification: RemoteMessage.Notification?
    ) {
        GlobalScope.launch {
            try {
                Log.d(getTag(), "loadImage")
                val imageStr =
                    if (data.containsKey("image")) data["image"]!! else ""
                var bitmap: Bitmap? = null
                if (imageStr.isNotEmpty()) {
                    // Glide's submit returns a Future, and get() blocks this coroutine's thread
                    // until the image arrives. An interrupted or failed load leaves bitmap null,
                    // and the notification is shown without an image.
                    val futureTarget: Future<Bitmap> =
                        Glide.with(this@MyFirebaseMessagingService)
                            .asBitmap()
                            .load(imageStr)
                            .submit()

                    try {
                        bitmap = futureTarget.get()
                    } catch (e: InterruptedException) {
                    } catch (e: ExecutionException) {
                    }
                }

                // Only intro_chat and intro_call map to NotificationItem constants. Any other
                // type, or a missing one, stays -1.
                var messageType = -1
                val type = if (data.containsKey("type")) data["type"]!! else ""
                if (type == "intro_chat") {
                    messageType = NotificationItem.INTRO_CHAT
                } else if (type == "intro_call") {
                    messageType = NotificationItem.INTRO_CALL
                }

                Log.d(getTag(), type)
                Log.d(
                    getTag(),
                    "title " + notification?.title + ", desc " + notification?.body
                )

                // chat_id is checked before profile_id. With neither key, intent stays null and
                // the launcher icon is kept.
                var intent: Intent? = null
                var smallIconId: Int = R.mipmap.ic_launcher
                if (data.containsKey("chat_id")) {
                    var blurredChat = 0
                    if (data.containsKey("blurred_chat")) {
                        if (!keyStorage.isVip) {
                            blurredChat =
                                Integer.parseInt(data["blurred_chat"]!!)
                        }
                    }

                    // Blurred chats open MainActivity on the messages item instead of the chat
                    // itself. For example, blurred_chat "1" for a non-VIP user goes to
                    // MainActivity, while a VIP user always opens ChatActivity.
                    if (blurredChat == 1) {
                        intent = MainActivity.createIntent(
                            this@MyFirebaseMessagingService,
                            R.id.item_message,
                            data["chat_id"]!!
                        )
                    } else {
                        intent = ChatActivity.createIntent(
                            this@MyFirebaseMessagingService,
                            data["chat_id"]!!
                        )
                    }

                    // Each target screen has its own small icon.
                    smallIconId = R.drawable.ic_michat

                } else if (data.containsKey("profile_id")) {
                    intent = UserDetailActivity.createIntent(
                        this@MyFirebaseMessagingService,
                        data["profile_id"]!!
                    )

                    smallIconId = R.drawable.ic_mike
                }

                // Title and body are force-unwrapped. A push with no notification part, or with a
                // null title or body, throws here. The catch below then logs it, so nothing is
                // shown.
                val notificationItem = NotificationItem(
                    notification!!.title!!,
                    notification.body!!,
                    intent,
                    messageType,
                    iconSmall = smallIconId,
                    bitmap = bitmap
                )
                CallNotificationHelper.showMessageNotification(
                    this@MyFirebaseMessagingService,
                    notificationItem
                )
            } catch (e: Throwable) {
                Log.e(getTag(), e.stackTraceToString())
            }
        }
    }

    /**
     * Keys are checked in this order: message, user_chat, block_status, sensitive, ban,
     * remove_image. The first key with a non-empty value is applied and the method returns, so a
     * single push never triggers two updates. Parse failures and other errors are logged and
     * dropped.
     */
    private fun handleDataMessage(
        data: Map<String, String>,
        notification: RemoteMessage.Notification?
    ) {
        try {
            if (data.containsKey("message") && data["message"]!!.isNotEmpty()) {
                Log.d(getTag(), data.toString())
                val message = Gson().fromJson(
                    data["message"]!!,
                    Message::class.java
                )!!
                // Unlike onMessageReceived, this path does not apply the blurred_chat flag before
                // storing the message.
                chatRepository.insertMessage(message)

                return
            }

            if (data.containsKey("user_chat") && data["user_chat"]!!.isNotEmpty()) {
                Log.d(getTag(), data.toString())
                val user = Gson().fromJson(
                    data["user_chat"]!!,
                    User::class.java
                )!!
                // The parsed user is marked hasChat = 1 before it is added, whatever the JSON
                // held.
                user.hasChat = 1
                chatRepository.addUser(user)

                return
            }

            if (data.containsKey("block_status") && data["block_status"]!!.isNotEmpty()) {
                // The block_status value is copied into the stored profile, which is written back
                // before the block signal is sent. Without a stored profile, nothing changes.
                val profile = keyStorage.profile
                if (profile != null) {
                    profile.blockStatus = data["block_status"]!!
                    keyStorage.profile = profile

                    mainRepository.sendBlock(true)
                }

                return
            }

            // Any non-empty value sets the flag, and the value itself is never read.
            if (data.containsKey("sensitive") && data["sensitive"]!!.isNotEmpty()) {
                Log.d(getTag(), "sensitive")

                keyStorage.sensitive = true

                return
            }

            // Any non-empty ban value sets ban to 1, whatever the text. Without a stored profile,
            // nothing is updated or signalled.
            if (data.containsKey("ban") && data["ban"]!!.isNotEmpty()) {
                val profile1 = keyStorage.profile
                if (profile1 != null) {
                    profile1.ban = 1
                    keyStorage.profile = profile1

                    mainRepository.sendBan(true)
                }

                return
            }

            if (data.containsKey("remove_image") && data["remove_image"]!!.isNotEmpty()) {
                return
            }
        } catch (t: Throwable) {
            Log.d(getTag(), t.stackTraceToString())
        }
    }
}
