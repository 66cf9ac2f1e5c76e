package com.sellania.androidapp.ui.video_call

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import app.ui.base.BaseActivity
import app.ui.binding.ActivityVideoCallBinding
import app.ui.dialog.PermissionDialogFragment
import app.util.ImageLoader
import app.util.TimeFormatter
import app.videochat.CallEndedDialog
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.inapp.InappActivity
import extensions.hasCameraAndAudioPermission
import org.kodein.di.generic.instance
import storage.MainRepository

/**
 * The call screen. A random match (incomingCall) starts once camera and microphone are granted; a
 * private call first loads the call through startPrivateLiveData. While in the room, ExtraCoinsTimer
 * bills the call: a random call runs RANDOM_SECONDS, a private call one minute plus one more for
 * every coinLimit coins held; the top-up panel shows during the last minute, and the room is left
 * when the time runs out. Leaving shows CallEndedDialog.
 */
class VideoCallActivity : BaseActivity() {

    companion object {
        private const val RANDOM_SECONDS = 60

        /** incomingCall: a search match; caller: the user is a bot (callers pass user.fake == 1). */
        fun createIntent(context: Context, user: User, incomingCall: Boolean = false, caller: Boolean = false): Intent {
            val intent = Intent(context, VideoCallActivity::class.java)
            intent.putExtra("user", user)
            intent.putExtra("incoming_call", incomingCall)
            intent.putExtra("caller", caller)
            return intent
        }

        fun runProcessFrame(activity: VideoCallActivity, bitmap: Bitmap) = activity.processFrame(bitmap)

        fun getHandler(activity: VideoCallActivity): Handler = activity.handler

        fun runStopBillingTimer(activity: VideoCallActivity) = activity.stopBillingTimer()

        fun runLeaveRoom(activity: VideoCallActivity, showEnded: Boolean) = activity.leaveRoom(showEnded)

        fun getUser(activity: VideoCallActivity): User = activity.user

        fun runTopUp(activity: VideoCallActivity, millisLeft: Long) = activity.topUp(millisLeft)

        fun getBinding(activity: VideoCallActivity): ActivityVideoCallBinding = activity.binding

        fun getViewModelOf(activity: VideoCallActivity): ChatViewModel = activity.viewModel
    }

    private val mainRepository: MainRepository by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()

    private lateinit var binding: ActivityVideoCallBinding
    private lateinit var user: User
    private lateinit var viewModel: ChatViewModel
    private val handler = Handler(Looper.getMainLooper())
    private var fake = false
    private var billingTimer: ExtraCoinsTimer? = null
    private var inRoom = false
    private var startedAt = 0L

    private val durationTicker = object : Runnable {
        override fun run() {
            binding.tvDuration.text = TimeFormatter.formatDuration(this@VideoCallActivity, System.currentTimeMillis() - startedAt)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        user = intent.getSerializableExtra("user") as User
        // A search match arrives as incomingCall; any other call keeps the user's own type.
        if (intent.getBooleanExtra("incoming_call", false)) user.type = "random"
        fake = intent.getBooleanExtra("caller", false)
        viewModel = ViewModelProvider(this, chatViewModelFactory)[ChatViewModel::class.java]

        binding.tvName.text = user.name
        if (user.avatar.isNotEmpty()) ImageLoader.loadUrl(binding.ivProfile, user.avatar)
        binding.ivClose.setOnClickListener { leaveRoom(true) }
        binding.layoutBuyCoins.ivTopUp.setOnClickListener { startActivity(InappActivity.createIntent(this, false)) }

        viewModel.privateChatResult.observe(this) {
            binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            if (it.status == 1) {
                enterRoom()
            } else if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
                finish()
            }
        }

        if (hasCameraAndAudioPermission()) {
            onPermissionsGranted()
        } else {
            PermissionDialogFragment.newInstance().show(supportFragmentManager, PermissionDialogFragment.getTag())
        }
    }

    fun onPermissionsGranted() {
        if (user.type == "random") enterRoom() else UserLoadAction(this).invoke()
    }

    private fun enterRoom() {
        if (inRoom) return
        inRoom = true
        binding.clConnecting.visibility = View.GONE
        if (fake && user.cover.isNotEmpty()) ImageLoader.loadUrl(binding.ivPreviewBig, user.cover)
        mainRepository.setOnlineStatus("call")
        mainRepository.startStopSnapshot(user.dialogId, user.id, true, user.type)
        startedAt = System.currentTimeMillis()
        handler.post(durationTicker)
        val seconds = if (user.type == "random") RANDOM_SECONDS else (keyStorage.coins / keyStorage.coinLimit + 1) * 60
        billingTimer = ExtraCoinsTimer(seconds * 1000L, this, binding, seconds).also { it.start() }
    }

    private fun processFrame(bitmap: Bitmap) {
        binding.ivPreviewBig.setImageBitmap(bitmap)
        binding.ivPreviewBig.visibility = View.VISIBLE
    }

    /** The last paid minute is running: the top-up panel counts it down. */
    private fun topUp(millisLeft: Long) {
        if (millisLeft < 60_000) {
            binding.layoutBuyCoins.root.visibility = View.VISIBLE
            binding.layoutBuyCoins.tvTimer.text = (millisLeft / 1000).toString()
        }
    }

    private fun stopBillingTimer() {
        billingTimer?.cancel()
        billingTimer = null
        handler.removeCallbacks(durationTicker)
    }

    private fun leaveRoom(showEnded: Boolean) {
        if (inRoom) {
            inRoom = false
            stopBillingTimer()
            // The last frame stays on screen behind the dialog.
            if (showEnded && binding.flBig.width > 0) ImageLoader.captureWindow(binding.flBig, this, handler, BitmapUpdater(this))
            mainRepository.startStopSnapshot(user.dialogId, user.id, false, user.type)
            if (fake) mainRepository.sendBotDialogEnded(((System.currentTimeMillis() - startedAt) / 1000).toInt(), user.dialogId, user.id)
            rtcHelper.markOnline()
        }
        if (showEnded) {
            CallEndedDialog.newInstance(user).show(supportFragmentManager, CallEndedDialog.getTag())
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        leaveRoom(true)
    }

    override fun onDestroy() {
        if (inRoom) leaveRoom(false)
        super.onDestroy()
    }

    override fun getScreenTitle(): AmplitudeName =
        if (user.type == "random") AmplitudeName.VIDEO_CHAT else AmplitudeName.VIDEO_CHAT_PRIVATE
}
