/*
 * Shows another user's profile. It reads the target user id from the launching intent, asks
 * UserDetailViewModel to load that user, and once the user arrives fills the header, the
 * horizontal media strip and the follow and call buttons. ChatViewModel opens a chat and hides or
 * reports the user, while BillingViewModel pushes premium and coin changes that re-render the
 * media strip and the call button. The loaded user is kept in the user field and the click
 * handlers dereference it, so clContent is made visible only after a successful load. A
 * UserStatusBinder watches the "user-status" database node for live status; it is attached in
 * populateProfile and onResume and detached in onPause.
 */
package com.sellania.androidapp.ui.user_detail

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.billing.viewmodel.BillingViewModelFactory
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.album.AlbumActivity
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.media.MediaActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import app.ui.binding.UserDetailBinding
import app.ui.dialog.ErrorDialog
import extensions.applyYellowShimmer
import org.kodein.di.generic.instance
import storage.MainRepository
import userdetail.UserDetailViewModel
import userdetail.UserDetailViewModelFactory
import userdialog.ProfileDialog
import userdialog.ReportDialog
import userdialog.UserActionListener
import userdialog.UserMenuDialog
import app.util.AppUtils
import app.util.ImageLoader
import app.util.UserStatusBinder

class UserDetailActivity : BaseActivity(),
    View.OnClickListener,
    UserActionListener,
    ErrorDialog.OnDialogListener,
    UserDetailAdapter.UserDetailListener {
    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val userDetailViewModelFactory: UserDetailViewModelFactory by instance()
    private val billingFactory: BillingViewModelFactory by instance()
    private val mainRepository: MainRepository by instance()

    private lateinit var binding: UserDetailBinding
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var userDetailViewModel: UserDetailViewModel
    private lateinit var billingViewModel: BillingViewModel

    private lateinit var statusFbHelper: UserStatusBinder
    /**
     * Root node under which UserStatusBinder looks up live presence; it is passed into the binder
     * in onCreate.
     */
    private val statusReference: DatabaseReference = Firebase.database.getReference("user-status")


    /**
     * showAddButton is set separately from the constructor flags, from the premium state in
     * onCreate and again whenever billing changes it.
     */
    private val adapter = UserDetailAdapter(this, false, false, false)
    private lateinit var profile: Profile
    /**
     * Set from the "user" extra or, failing that, from "profile_id".
     */
    private var userId = ""
    private var user: User? = null

    /**
     * A false followable greys out follow, call and message in updateCallButton. A true
     * forceCallAllowed keeps the call enabled for a modelBot user.
     */
    private var followable = true
    private var forceCallAllowed = false
    /**
     * Tracks whether the screen is in the foreground, so the delayed snooze popup is shown only
     * while resumed.
     */
    private var resumed = false
    /**
     * Last coin balance seen, seeded from keyStorage.coins2 so that the coins observer reacts only
     * to an actual change.
     */
    private var sessionLimit = 0
    /**
     * Cached VIP flag, compared with keyStorage.isVip on each purchase update to detect a switch
     * in either direction.
     */
    private var premium = false


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivMenu -> {
                // The menu is offered only when viewing someone else; on one's own profile the tap
                // does nothing.
                if (user!!.id != profile.id)
                    UserMenuDialog.newInstance(user!!).show(supportFragmentManager, UserMenuDialog.TAG)
            }
            R.id.ivMessage -> {
                chatViewModel.createChat(user!!)
            }
            // Follow is optimistic: the local flag and the button flip at once, then the request
            // is sent, and followResult reverts the flip on error.
            R.id.llFollow -> {
                if (user!!.followed == 1) {
                    user!!.followed = 0
                } else user!!.followed = 1
                updateFollowButton()
                userDetailViewModel.follow(userId, user!!.followed == 1)
            }
            R.id.tvMore -> onViewMoreClick()
            R.id.rlVideoCall -> {
                val it = user!!
                // Clears needForceShowCall on the loaded user object before handing it to
                // AppUtils.startCall.
                it.needForceShowCall = 0
                AppUtils.startCall(this, keyStorage, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already in place while BaseActivity runs its own
        // onCreate.
        searchPopupEnabled = true
        super.onCreate(savedInstanceState)
        binding = UserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionLimit = keyStorage.coins2
        // There are two launch forms. createIntent's "user" extra also carries the follow and
        // force-call flags. "profile_id" carries only the id, which keeps followable true and
        // forceCallAllowed false.
        if (intent.hasExtra("user")) {
            userId = intent.getStringExtra("user")!!
            followable = intent.getBooleanExtra("extra", true)
            forceCallAllowed = intent.getBooleanExtra("extra3", false)
        } else if (intent.hasExtra("profile_id")) userId = intent.getStringExtra("profile_id")!!
        else finish()
        // Push analytics are reported only on first creation, not after a recreate with saved
        // state; -1 means the extra held no usable id.
        if (savedInstanceState == null && intent.hasExtra("push")) {
            val id = intent.getIntExtra("push", -1)
            if (id != -1) NotificationItem.reportAmplutude(this, id, true)
        }
        premium = keyStorage.isVip
        adapter.showAddButton = premium
        profile = keyStorage.profile!!
        // The binder starts with an empty User; its callback re-runs updateCallButton whenever the
        // watched user's status changes.
        statusFbHelper = UserStatusBinder(statusReference, { user ->  updateCallButton(user)  }, User(), binding.tvStatus, binding.ivStatus)

        // Dismiss the notification this screen was opened from
        if (intent.hasExtra("extra2")) {
            // 0 means no notification to cancel; createIntent always writes this extra, with 0 as
            // its default.
            val notificationId = intent.getIntExtra("extra2", 0)
            if (notificationId != 0) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(notificationId)
            }
        }

        chatViewModel = ViewModelProvider(this,
            chatViewModelFactory).get(ChatViewModel::class.java)
        userDetailViewModel =
            ViewModelProvider(this, userDetailViewModelFactory).get(UserDetailViewModel::class.java)
        billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
        // BillingViewModel is registered as a lifecycle observer of this activity, besides being
        // observed by it below.
        lifecycle.addObserver(billingViewModel)

        setupViews()
        observeViewModels()
    }

    private fun setupViews() {
        binding.shimmer.applyYellowShimmer()
        binding.ivBack.setOnClickListener(this)
        binding.rlVideoCall.setOnClickListener(this)
        binding.ivMessage.setOnClickListener(this)
        binding.ivMenu.setOnClickListener(this)
        binding.tvMore.setOnClickListener(this)
        binding.llFollow.setOnClickListener(this)
        binding.rv.adapter = adapter
        // Horizontal list of the user's public media; taps come back through onItemClick and
        // onAddClick.
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onUserProfileClicked(it: User) {
        ProfileDialog.newInstance(it).show(supportFragmentManager, ProfileDialog.TAG)
    }

    override fun onUserOptionsClicked(user: User) {
        ReportDialog.newInstance(user).show(supportFragmentManager, ReportDialog.TAG)
    }

    override fun onReportSubmitted(user: User, text: String) {
        chatViewModel.hide(user, text)
    }

    override fun onUserAction(user: User) {
        chatViewModel.hide(user, "")
    }

    /**
     * ErrorDialog callback: any id triggers a fresh load of the same user.
     */
    override fun onResult(id: Int) {
        userDetailViewModel.loadUser(userId)
    }


    override fun onResume() {
        super.onResume()
        resumed = true
        // Re-attaches the status listener after a pause, but only once a user has been loaded; the
        // first attach happens in populateProfile.
        user?.let { statusFbHelper.setUser(it) }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        statusFbHelper.stopListening()
    }

    // Resource status: 0 loading, 1 success, 2 error
    private fun observeViewModels() {
        chatViewModel.createChatResult.observe(this) {
            // Data true opens the chat through openChat and false through openChat2. Resetting the
            // value to empty stops the observer from opening the chat again when LiveData
            // re-delivers the last value, such as after a configuration change.
            binding.loading.root.isVisible = it.status == 0
            if (it.status == 2) showErrorToast()
            else if (it.status == 1)
                user?.let { u ->
                    if (it.data!!) openChat(u.id)
                    else openChat2(u.id)
                    chatViewModel.createChatResult.value = Resource.empty()
                }
        }
        chatViewModel.hideResult.observe(this) {
            binding.loading.root.isVisible = it.status == 0
            if (it.status == 2) showErrorToast()
            else if (it.status == 1) {
                // A successful hide or report leaves the profile: MainActivity is brought to the
                // front with the activities above it cleared, then this one finishes.
                val intent = Intent(this@UserDetailActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }

        }

        // Loading shows pb and success shows clContent. An error hides both and passes the
        // message, or an empty string, to showDialogOrDefer with 4.
        userDetailViewModel.userResult.observe(this) { it ->
            binding.pb.isVisible = it.status == 0
            binding.clContent.isVisible = it.status == 1
            if (it.status == 2) showDialogOrDefer(4, it.message ?: "")
            else if (it.status == 1) {
                // Success with no data leaves nothing to show, so the screen closes.
                if (it.data == null) finish()
                else {
                    user = it.data
                    populateProfile()
                   // Five seconds after each successful load, showIncomingCall runs with the
                   // loaded user.
                   Handler(Looper.myLooper()!!).postDelayed({
                        showIncomingCall(user!!)
                    }, 5000)

                }
                user?.let { u -> adapter.setMedia(u.public) }
            }
        }
        // Initial load; onResult repeats the same call on retry.
        userDetailViewModel.loadUser(userId)

        userDetailViewModel.followResult.observe(this) {
            // Error rolls back the optimistic toggle made in onClick. Success returns the new
            // followed value as the result under "extra", for example 1 after following.
            if (it.status == 2) {
                if (user!!.followed == 1) user!!.followed = 0
                else user!!.followed = 1
                updateFollowButton()
                showErrorToast()
            } else if (it.status == 1) {
                val intent = Intent()
                intent.putExtra("extra", user!!.followed)
                setResult(RESULT_OK, intent)
            }
        }
        billingViewModel.relatedPurchasesLiveData.observe(this) {
            // Fires on every purchase update but acts only when VIP status changed. For example,
            // after going from false to true, premium flips, the add tile appears and the media
            // list is re-rendered.
            if (keyStorage.isVip != premium) {
                premium = !premium
                adapter.showAddButton = premium
                adapter.setMedia(user!!.public)
            }
        }

        // Null and unchanged balances are ignored. With coinLimit 10, a move from 5 to 10 coins,
        // or an active premium, clears forceCallAllowed and re-evaluates the button, which then
        // disables the call for a modelBot user.
        billingViewModel.coinsLiveData.observe(this) { coins ->
            if (coins != null && coins != sessionLimit) {
                sessionLimit = coins
                user?.let { u ->
                    if (keyStorage.isPremiumActive || coins >= keyStorage.coinLimit) {
                        forceCallAllowed = false
                        updateCallButton(u)
                    }
                }
            }
        }
    }

    private fun updateCallButton(user: User) {
        if (binding.rlVideoCall != null) {
            // Three cases disable the call: the user is snoozed (snooze 1), the user is busy while
            // hasPromoCallsBelowLimit is true, or the user is a modelBot and forceCallAllowed is
            // off.
            if (user.snooze == 1 || (user.status == "busy" && keyStorage.hasPromoCallsBelowLimit())
                || (user.modelBot == 1 && !forceCallAllowed)
            ) {
                binding.shimmer.stopShimmerAnimation()
                binding.rlVideoCall.isEnabled = false
                binding.rlVideoCall.alpha = 0.3f
                // promptSnooze is stored in keyStorage, so once it is set the popup is never
                // scheduled again. The popup is posted one second later.
                if (!keyStorage.promptSnooze) {
                    keyStorage.promptSnooze = true
                   Handler(Looper.myLooper()!!).postDelayed({
                        showSnoozePrompt()
                    }, 1000)
                }
            } else {
                binding.shimmer.startShimmerAnimation()
                binding.rlVideoCall.isEnabled = true
                binding.rlVideoCall.alpha = 1f
            }
            // Applied after the branch above, so a non-followable launch overrides any enabled
            // call state and also disables messaging and follow.
            if (!followable) {
                binding.llFollow.isEnabled = false
                binding.shimmer.stopShimmerAnimation()
                binding.rlVideoCall.isEnabled = false
                binding.rlVideoCall.alpha = 0.3f
                binding.ivMessage.alpha = 0.3f
                binding.ivMessage.isEnabled = false
            }
            // The "free" badge needs all four conditions: the call view is visible, snooze is
            // exactly -1, promo calls are below the limit, and modelBot is 0. A snooze of 0 does
            // not show it.
            binding.tvFree.isVisible = binding.rlVideoCall.isVisible
                    && user.snooze == -1
                    && keyStorage.hasPromoCallsBelowLimit()
                    && user.modelBot == 0
        }
    }

    /**
     * Opens the chat for the given id with CLEAR_TOP and SINGLE_TOP, then closes this profile.
     */
    private fun openChat2(i: String) {
        val intent = ChatActivity.createIntent(this, i)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    private fun populateProfile() {

        binding.ivMenu.visibility = View.VISIBLE
        // An empty avatar or cover falls back to the default photo; the avatar goes into both
        // avatar views.
        if (user!!.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(binding.ivAvatar, user!!.avatar)
            ImageLoader.loadUrl(binding.ivAvatar2, user!!.avatar)
        } else {
            binding.ivAvatar.setImageResource(R.drawable.ic_default_photo)
            binding.ivAvatar2.setImageResource(R.drawable.ic_default_photo)
        }

        if (user!!.cover.isNotEmpty())
            ImageLoader.loadUrl(binding.ivCover, user!!.cover)
        else
            binding.ivCover.setImageResource(R.drawable.ic_default_photo)

        binding.ivCounty.visibility = View.GONE

        binding.tvName.text = user!!.name
        binding.tvDesc.text = getString(R.string.age) + " " + user!!.age
        // Points the status binder at the loaded user; later status changes reach updateCallButton
        // through the callback given in onCreate.
        statusFbHelper.setUser(user!!)
        updateFollowButton()
    }

    private fun showErrorToast() {
        Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
    }


    override fun onAddClick() {
        PremiumDialogFragment.newInstance(PremiumDialogFragment.photoPlacement)
            .show(supportFragmentManager, PremiumDialogFragment.TAG)
    }

    override fun onViewMoreClick() {
        // Non-premium users get the premium dialog instead of the album, the same as a tap on the
        // add tile.
        if (premium) {
            startActivity(AlbumActivity.createIntent(this, MediaWrapper("public", user!!.public)))
        } else onAddClick()

    }

    /**
     * position indexes user.public, the same list that was given to the adapter.
     */
    override fun onItemClick(position: Int) {
        startActivity(
            MediaActivity.createIntent(
                this,
                MediaWrapper("public", user!!.public),
                position,
                false,
            )
        )
    }

    private fun updateFollowButton() {
        // Only 1 counts as followed; any other value shows the follow prompt.
        if (user!!.followed == 1) {
            binding.tvFollow.setText(R.string.users_followed)
            binding.ivIcon.setImageResource(R.drawable.ic_ok)
        } else {
            binding.tvFollow.setText(R.string.user_detail_follow_me)
            binding.ivIcon.setImageResource(R.drawable.ic_plus)
        }
    }

    private fun showSnoozePrompt() {
        // Skipped when the screen is paused, because the popup is anchored to rlVideoCall.
        if (resumed) AppUtils.showAnchoredPopup(binding.rlVideoCall, R.layout.promt_snooze)
    }

    /**
     * Viewing one's own id is reported as SELF_PROFILE_VIEW.
     */
    override fun getScreenTitle(): AmplitudeName =
        if (userId == profile.id) AmplitudeName.SELF_PROFILE_VIEW else AmplitudeName.PROFILE_VIEW


    companion object {
        private val TAG = UserDetailActivity::class.java.simpleName

        /**
         * Builds the "user" launch form. push is stored under "extra2", which onCreate treats as a
         * notification id to cancel, with 0 meaning none.
         */
        fun createIntent(
            context: Context,
            userId: String,
            followable: Boolean = true,
            push: Int = 0,
            force: Boolean = false
        ): Intent {
            val intent = Intent(context, UserDetailActivity::class.java)
            intent.putExtra("user", userId)
            intent.putExtra("extra", followable)
            intent.putExtra("extra2", push)
            intent.putExtra("extra3", force)
            return intent
        }
    }
}
