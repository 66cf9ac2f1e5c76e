/*
 * Shows live streams on a vertical ViewPager2, one page per user from the "users" extra, starting
 * at the page given by "position". One StreamUserAdapter drives every page with a shared chat
 * adapter, gift adapter, handler, a single SurfaceView and the Firebase "user-stream" reference.
 * The activity answers its page callbacks and sends updates back to the current page through
 * notifyItemChanged payloads: a number, or the Gift that was sent. The gift panel and the chat
 * input sit over a transparent view, and tapping that view closes both.
 */
package com.sellania.androidapp.ui.stream

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import app.ui.binding.ActivityStreamFlowBinding
import app.util.AppUtils
import com.google.firebase.database.FirebaseDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import storage.MainRepository
import ui.gift.GiftAdapter
import ui.gift.OnGiftClickListener

/**
 * Live streams, one page per streamer (StreamUserAdapter), swiped vertically. A page that ends its
 * stream moves on to the next one. The private button asks for a private call with the streamer.
 */
class StreamFlowActivity : BaseActivity(), StreamUserAdapter.StreamItemListener,
    ChatAdapter.OnStreamChatClickListener, OnGiftClickListener {

    companion object {
        val tag: String = StreamFlowActivity::class.java.simpleName

        fun newIntent(activity: Activity, users: ResponseUsers, position: Int): Intent {
            val intent = Intent(activity, StreamFlowActivity::class.java)
            intent.putExtra("users", users)
            intent.putExtra("position", position)
            return intent
        }
    }

    private val mainRepository: MainRepository by instance()

    private lateinit var binding: ActivityStreamFlowBinding
    private lateinit var adapter: StreamUserAdapter
    private lateinit var users: List<User>
    /**
     * Main-looper handler that the adapter's pages share.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val chatAdapter = ChatAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Page index equals the index in this list; onGiftClick and onPlayerStopped rely on that
        // to find the user on screen.
        users = (intent.getSerializableExtra("users") as ResponseUsers).list

        val giftAdapter = GiftAdapter(mainRepository.paidGifts, this, isStreamMode = true)
        binding.layoutGifts.rvGiftsBottom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.layoutGifts.rvGiftsBottom.adapter = giftAdapter
        adapter = StreamUserAdapter(this, keyStorage, handler, chatAdapter, giftAdapter, SurfaceView(this),
            FirebaseDatabase.getInstance().getReference("user-stream"))
        // The profile goes to both adapters before the adapter gets its users.
        keyStorage.profile?.let { adapter.profile = it; chatAdapter.profile = it }
        adapter.setUsers(users)

        binding.vp.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.vp.adapter = adapter
        binding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Tells the adapter which page is active each time the pager settles on a new one.
            override fun onPageSelected(position: Int) {
                adapter.setSelectedPosition(position)
            }
        })
        // Jumps without animation to the page that was tapped in the list that opened this screen.
        binding.vp.setCurrentItem(intent.getIntExtra("position", 0), false)

        binding.etInput.addTextChangedListener(InputTextWatcher(binding))
        binding.ivSend.setOnClickListener {
            val item = AppUtils.toStreamChatItem(keyStorage.profile!!)
            // The text is read before the field is cleared and the input row hidden.
            item.text = binding.etInput.text.toString()
            binding.etInput.setText("")
            binding.llKeyboard.visibility = View.GONE
            send(item)
        }
        // Full-screen catcher shown with either panel; a tap on it closes the gifts, the input and
        // itself.
        binding.viewTransparent.setOnClickListener {
            binding.layoutGifts.root.visibility = View.GONE
            binding.llKeyboard.visibility = View.GONE
            binding.viewTransparent.visibility = View.GONE
        }
    }

    /** The permission dialog's answer for a private call asked for on a stream. */
    fun onPermissionsGranted(user: User) {
        startPrivateCall(user)
    }

    fun startPrivateCall(user: User) {
        // The current page gets payload 12 before the outgoing call screen opens.
        adapter.notifyItemChanged(binding.vp.currentItem, 12)
        startActivity(OutgoingCall2Activity.createIntent(this, user, "private"))
    }

    override fun onInputRequested(user: User?) {
        binding.llKeyboard.visibility = View.VISIBLE
        binding.viewTransparent.visibility = View.VISIBLE
        binding.etInput.requestFocus()
    }

    override fun onGiftClick() {
        binding.layoutGifts.root.visibility = View.VISIBLE
        binding.viewTransparent.visibility = View.VISIBLE
    }

    override fun onGiftClick(gift: Gift) {
        // The gift goes to whoever fills the current page; the panel then closes and the page gets
        // the Gift as its payload.
        val user = users[binding.vp.currentItem]
        mainRepository.sendGift(user.id, gift.id, gift.amount, "stream")
        binding.layoutGifts.root.visibility = View.GONE
        binding.viewTransparent.visibility = View.GONE
        adapter.notifyItemChanged(binding.vp.currentItem, gift)
    }

    /** The balance button: the coin store. */
    override fun onClick2() {
        startActivity(InappActivity.createIntent(this, false))
    }

    override fun send(senderItem: StreamChatItem?, isSystem: Boolean) {
        senderItem ?: return
        chatAdapter.addItem(senderItem, true)
        adapter.notifyItemChanged(binding.vp.currentItem, 1)
    }

    override fun close() {
        finish()
    }

    /** The stream on screen has ended: the next one comes up, or the flow closes after the last. */
    override fun onPlayerStopped() {
        // Example: with 5 users, page 2 moves to page 3 and page 4 closes the screen.
        if (binding.vp.currentItem + 1 < users.size) binding.vp.currentItem = binding.vp.currentItem + 1 else finish()
    }

    override fun onFollowChanged(user: User?) {
        user ?: return
        // followUser unfollows on true: a user just followed is sent false.
        lifecycleScope.launch {
            try {
                mainRepository.followUser(user.id, user.followed == 0)
            } catch (e: Throwable) {
                // The holder flipped the follow state before the request; payload 8 redraws it.
                user.followed = if (user.followed == 0) 1 else 0
                // Looks the page up by the user object, since this callback does not say which
                // page sent it.
                adapter.notifyItemChanged(users.indexOf(user), 8)
            }
        }
    }

    override fun onSwipeStateChanged(expanded: Boolean) {
        // While a page's panel is expanded, swiping between streams is off, so its gestures stay
        // on that page.
        binding.vp.isUserInputEnabled = !expanded
    }

    override fun onPlaybackChanged() {
    }

    override fun onMenuClick(user: User?) {
    }

    override fun onPrivateClick(user: User?) {
        user ?: return
        // This button goes through AppUtils.startCall, while startPrivateCall opens the outgoing
        // call screen directly.
        AppUtils.startCall(this, keyStorage, user)
    }

    override fun onUserBlocked() {
        // Payload 2 to the page on screen after its user is blocked.
        adapter.notifyItemChanged(binding.vp.currentItem, 2)
    }

    override fun onChatItemClick(item: StreamChatItem) {
    }

    override fun onDestroy() {
        // The holders are released before the activity itself is torn down.
        adapter.releaseHolders()
        super.onDestroy()
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.STREAM
}
