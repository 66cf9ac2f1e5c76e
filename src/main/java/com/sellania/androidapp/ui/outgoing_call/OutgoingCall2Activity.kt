package com.sellania.androidapp.ui.outgoing_call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.call.socket.PrivateCallSocket
import app.call.socket.SearchCallback
import app.outgoingcall.OutgoingCallViewModel
import app.outgoingcall.OutgoingCallViewModelFactory
import app.ui.base.BaseActivity
import app.ui.binding.ActivityOutgoingCall2Binding
import app.util.ImageLoader
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import org.kodein.di.generic.instance

/**
 * Places a private call: the call is sent to the server, then the dialog's socket rings the other
 * side until it answers ("call": the call screen opens), rejects, or the tries run out.
 */
class OutgoingCall2Activity : BaseActivity(), SearchCallback {

    companion object {
        /** Callers name the companion as INTENT_FACTORY too. */
        val INTENT_FACTORY get() = this

        fun launchIntent(context: Context, user: User, type: String): Intent = createIntent(context, user, type)

        fun createIntent(context: Context, user: User, type: String): Intent {
            val intent = Intent(context, OutgoingCall2Activity::class.java)
            intent.putExtra("user", user)
            intent.putExtra("type", type)
            return intent
        }
    }

    private val factory: OutgoingCallViewModelFactory by instance()

    private lateinit var binding: ActivityOutgoingCall2Binding
    private lateinit var user: User
    private var socket: PrivateCallSocket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutgoingCall2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        user = intent.getSerializableExtra("user") as User

        binding.tvName.text = user.name
        if (user.cover.isNotEmpty()) ImageLoader.loadUrl(binding.ivImage, user.cover)
        else if (user.avatar.isNotEmpty()) ImageLoader.loadUrl(binding.ivImage, user.avatar)
        binding.ivDecline.setOnClickListener {
            socket?.rejectCall()
            finish()
        }

        val viewModel = ViewModelProvider(this, factory)[OutgoingCallViewModel::class.java]
        viewModel.callState.observe(this) {
            if (it.status == 1) {
                // The server's answer carries the dialog the socket rings on.
                user = it.data!!
                socket = PrivateCallSocket(keyStorage.profile!!.id, user.dialogId, keyStorage, this).also { s -> s.connect() }
            } else if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
                finish()
            }
        }
        // A view model kept through a configuration change has already sent the call.
        if (viewModel.callState.value == null) viewModel.sendCallToServer(user, intent.getStringExtra("type") ?: "private")
    }

    /** Nobody answered. */
    override fun onNoAnswer() {
        runOnUiThread { finish() }
    }

    /** Answered: the call screen enters the accepted dialog. */
    override fun onAnswered() {
        runOnUiThread {
            startActivity(VideoCallActivity.createIntent(this, user, incomingCall = false, caller = user.fake == 1, accepted = true))
            finish()
        }
    }

    /** Rejected. */
    override fun onRejected() {
        runOnUiThread { finish() }
    }

    override fun onDestroy() {
        socket?.disconnect()
        super.onDestroy()
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.OUTGOING_CALL
}
