/*
 * The screen's work is gated in a fixed order. onCreate builds the view models and observers and
 * routes engine callbacks to rtcEvents. No room is joined until onPermissionsGranted runs. The
 * inRoom flag pairs enterRoom with leaveRoom, so the duration ticker, billing timer and snapshot
 * start and stop once per call. The main-thread handler carries the ticker and the window capture.
 * The companion functions give code outside the class a way into its private members, including
 * the helpers that receive the activity itself.
 */
package com.sellania.androidapp.ui.video_call

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.viewmodel.BillingViewModelFactory
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import app.ui.base.BaseActivity
import app.ui.binding.ActivityVideoCallBinding
import app.ui.dialog.PermissionDialogFragment
import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter
import app.videochat.CallEndedDialog
import billing.ProductCatalog
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Language
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import com.ss.bytertc.engine.data.CameraId
import com.ss.bytertc.engine.data.RemoteStreamKey
import com.ss.bytertc.engine.data.VideoFrameInfo
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler
import com.ss.bytertc.engine.type.MessageConfig
import extensions.hasCameraAndAudioPermission
import org.kodein.di.generic.instance
import storage.MainRepository
import ui.gift.GiftAdapter
import ui.gift.OnGiftClickListener
import ui.gift.TranslateViewModel
import ui.gift.TranslateViewModelFactory
import userdialog.ReportDialog
import userdialog.UserActionListener
import userdialog.UserMenuDialog
import app.chat.GiftAdapter as GiftGridAdapter

/**
 * The call screen. Once camera and microphone are granted, a random match (incomingCall) and an
 * outgoing call the other side accepted enter the room at once, an answered incoming call first
 * accepts its dialog, and a private call without a dialog first loads one through
 * startPrivateLiveData. The connecting state ends on the first remote frame. While in the room,
 * ExtraCoinsTimer bills the call: a random call runs RANDOM_SECONDS, a private call one minute plus
 * one more for every coinLimit coins held; the top-up panel shows during the last minute, and the
 * room is left when the time runs out. Leaving shows CallEndedDialog; a swipe leaves for the next
 * random match. In-call messages and gifts go to the other user through the RTC engine.
 */
class VideoCallActivity : BaseActivity(), OnGiftClickListener, LanguageAdapter.OnLanguageClickListener,
    StreamChatAdapter.OnStreamChatClickListener, UserActionListener {

    companion object {
        /**
         * Length of a random call, in seconds; enterRoom multiplies it by 1000 for the billing
         * timer.
         */
        private const val RANDOM_SECONDS = 60

        /**
         * incomingCall: a search match; caller: the user is a bot (callers pass user.fake == 1);
         * accepted: the user's dialog is an outgoing call they accepted. Any other call with a
         * dialog is one the user answers.
         */
        fun createIntent(context: Context, user: User, incomingCall: Boolean = false, caller: Boolean = false, accepted: Boolean = false): Intent {
            val intent = Intent(context, VideoCallActivity::class.java)
            // onCreate reads these keys back, "user" through getSerializableExtra with a cast, so
            // the keys here and there must match.
            intent.putExtra("user", user)
            intent.putExtra("incoming_call", incomingCall)
            intent.putExtra("caller", caller)
            intent.putExtra("accepted", accepted)
            return intent
        }

        /**
         * Each of these forwards to a private member, so code that only holds an activity
         * reference can reach frames, the handler, the timer, leaving and the binding.
         */
        fun runProcessFrame(activity: VideoCallActivity, bitmap: Bitmap) = activity.processFrame(bitmap)

        fun getHandler(activity: VideoCallActivity): Handler = activity.handler

        fun runStopBillingTimer(activity: VideoCallActivity) = activity.stopBillingTimer()

        fun runLeaveRoom(activity: VideoCallActivity, showEnded: Boolean) = activity.leaveRoom(showEnded)

        fun getUser(activity: VideoCallActivity): User = activity.user

        fun runTopUp(activity: VideoCallActivity, millisLeft: Long) = activity.topUp(millisLeft)

        fun getBinding(activity: VideoCallActivity): ActivityVideoCallBinding = activity.binding

        fun getViewModelOf(activity: VideoCallActivity): ChatViewModel = activity.viewModel
    }

    /**
     * Resolved from the dependency container on first use, not at construction.
     */
    private val mainRepository: MainRepository by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val translateFactory: TranslateViewModelFactory by instance()
    private val billingFactory: BillingViewModelFactory by instance()

    private lateinit var binding: ActivityVideoCallBinding
    private lateinit var user: User
    private lateinit var viewModel: ChatViewModel
    private lateinit var translateViewModel: TranslateViewModel
    private lateinit var billingViewModel: BillingViewModel
    private val chatAdapter = StreamChatAdapter(this)
    private lateinit var giftAdapter: GiftAdapter
    private var giftBottomAdapter: GiftGridAdapter? = null
    private var giftSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var languageSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var languageAdapter: LanguageAdapter? = null
    /**
     * Empty until relatedPurchasesLiveData emits; until then a gift short of coins finds no pack
     * to buy and only waits as pendingGift.
     */
    private var billingPurchases: List<BillingSkuRelatedPurchases> = ArrayList()
    /**
     * The gift waiting for coins and the time it was tapped; the coinsLiveData observer uses both
     * to send it or drop it.
     */
    private var pendingGift: Gift? = null
    private var giftSentTime = 0L
    /**
     * Flipped by ivSwitch before switching, so the first tap asks the engine for the back camera.
     */
    private var frontCamera = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set from the "caller" extra; it makes enterRoom show the cover image and makes leaveRoom
     * report the bot dialog's length.
     */
    private var fake = false
    /**
     * Non-null only between enterRoom and stopBillingTimer.
     */
    private var billingTimer: ExtraCoinsTimer? = null
    /**
     * Guards both ends of a call: a second enterRoom is ignored, and leaveRoom's bookkeeping runs
     * only while this is true.
     */
    private var inRoom = false
    /**
     * Set in enterRoom; the duration label and the bot dialog's seconds are both measured from it.
     */
    private var startedAt = 0L

    /**
     * Reposts itself every second on the main handler, and only stopBillingTimer removes it. For
     * example, 75,000 ms after startedAt it passes 75000 to formatDuration.
     */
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
        // The cast throws if the extra is missing, so every caller must go through createIntent.
        user = intent.getSerializableExtra("user") as User
        // A search match arrives as incomingCall; any other call keeps the user's own type.
        if (intent.getBooleanExtra("incoming_call", false)) user.type = "random"
        fake = intent.getBooleanExtra("caller", false)
        viewModel = ViewModelProvider(this, chatViewModelFactory)[ChatViewModel::class.java]
        translateViewModel = ViewModelProvider(this, translateFactory)[TranslateViewModel::class.java]
        billingViewModel = ViewModelProvider(this, billingFactory)[BillingViewModel::class.java]
        // Binds the billing view model to this screen with a placement string before any purchase
        // is made.
        billingViewModel.init(this, "gift_video_or_chat")
        // Lets the billing view model follow this activity's lifecycle.
        lifecycle.addObserver(billingViewModel)

        binding.tvName.text = user.name
        if (user.avatar.isNotEmpty()) ImageLoader.loadUrl(binding.ivProfile, user.avatar)
        binding.ivClose.setOnClickListener { leaveRoom(true) }
        binding.layoutBuyCoins.ivTopUp.setOnClickListener { startActivity(InappActivity.createIntent(this, false)) }
        setupViews()
        // Engine callbacks now reach rtcEvents; onDestroy clears this only if no other screen has
        // replaced it.
        rtcHelper.eventHandler = rtcEvents

        viewModel.privateChatResult.observe(this) {
            // Status 0 shows the loader, status 1 joins the room, and status 2 reports an error
            // and closes the screen.
            binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            if (it.status == 1) {
                enterRoom()
            } else if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
                finish()
            }
        }
        // A successful hide or report leaves without the ended dialog, which finishes the screen.
        viewModel.hideResult.observe(this) { if (it.status == 1) leaveRoom(false) }
        // A null translation result adds nothing to the chat.
        translateViewModel.translatedChatItem.observe(this) { it?.let(chatAdapter::addItem) }
        billingViewModel.relatedPurchasesLiveData.observe(this) {
            billingPurchases = it
            // Keeps the list for onGiftClick's SKU lookup before the purchases are consumed.
            billingViewModel.consumePurchases()
        }
        billingViewModel.coinsLiveData.observe(this) { coins ->
            // A gift that was short of coins is sent once they arrive, within 30 s of the tap.
            val gift = pendingGift ?: return@observe
            // If the tap was at t, coins arriving at t+20 s can still send the gift, while at t+40
            // s it is dropped. If coins arrive in time but stay below the gift's amount, the gift
            // keeps waiting.
            if (giftSentTime + 30_000 > System.currentTimeMillis()) {
                if (gift.amount <= coins) {
                    pendingGift = null
                    // The gift goes back through onGiftClick, which checks and deducts
                    // keyStorage.coins, not the observed value.
                    onGiftClick(gift)
                }
            } else {
                pendingGift = null
            }
        }

        if (hasCameraAndAudioPermission()) {
            onPermissionsGranted()
        } else {
            // Until permission is granted, nothing joins the room; onPermissionsGranted is public
            // so the flow can go on from outside this class.
            PermissionDialogFragment.newInstance().show(supportFragmentManager, PermissionDialogFragment.getTag())
        }
    }

    fun onPermissionsGranted() {
        // The first matching branch wins, so an accepted outgoing call enters without acceptDialog
        // even when it has a dialogId.
        when {
            user.type == "random" || intent.getBooleanExtra("accepted", false) -> enterRoom()
            user.dialogId.isNotEmpty() -> {
                mainRepository.acceptDialog(user)
                enterRoom()
            }
            else -> UserLoadAction(this).invoke()
        }
    }

    /** The RTC engine's events for this call: the first remote frame and the other user's messages. */
    private val rtcEvents = object : IRTCVideoEventHandler() {
        // Only the first decoded remote frame hides the connecting overlay; view changes go
        // through runOnUiThread.
        override fun onFirstRemoteVideoFrameDecoded(remoteStreamKey: RemoteStreamKey, frameInfo: VideoFrameInfo) {
            runOnUiThread { binding.clConnecting.visibility = View.GONE }
        }

        override fun onUserMessageReceivedOutsideRoom(uid: String, message: String) {
            // Messages from any uid other than the current partner are ignored.
            if (uid != user.id) return
            val item = try {
                // A message that is not valid StreamChatItem JSON is dropped without notice.
                Gson().fromJson(message, StreamChatItem::class.java)
            } catch (e: Throwable) {
                return
            }
            runOnUiThread {
                // Type 2 marks a gift, as onGiftClick sends it, so gifts and all messages while
                // translation is off are shown as received.
                if (item.type == 2 || keyStorage.disableTranslation) chatAdapter.addItem(item)
                else translateViewModel.translateStreamChat(item)
            }
        }
    }

    private fun setupViews() {
        keyStorage.profile?.let { chatAdapter.profile = it }
        // stackFromEnd keeps the newest messages at the bottom.
        binding.rv.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.rv.adapter = chatAdapter
        binding.etInput.addTextChangedListener(SendButtonWatcher(binding))
        binding.ivSend.setOnClickListener {
            val text = binding.etInput.text.toString()
            val profile = keyStorage.profile
            // With empty text or no profile, nothing is sent and the input is kept.
            if (text.isNotEmpty() && profile != null) {
                send(AppUtils.toStreamChatItem(profile).apply { this.text = text })
                binding.etInput.setText("")
            }
        }
        binding.rvGifts.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mainRepository.loadGiftsIfNeeded()
        // Both gift lists take paidGifts as it stands right after loadGiftsIfNeeded.
        giftAdapter = GiftAdapter(mainRepository.paidGifts, this)
        binding.rvGifts.adapter = giftAdapter
        binding.ivGift.setOnClickListener { showGiftSheet() }
        binding.ivTranslate.setOnClickListener { showLanguageSheet() }
        // A tap on the dim overlay collapses whichever sheet is open.
        binding.viewTransparent.setOnClickListener {
            giftSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            languageSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.ivSwitch.setOnClickListener {
            frontCamera = !frontCamera
            rtcHelper.rtcVideo.switchCamera(if (frontCamera) CameraId.CAMERA_ID_FRONT else CameraId.CAMERA_ID_BACK)
        }
        binding.ivMenu.setOnClickListener { UserMenuDialog.newInstance(user).show(supportFragmentManager, UserMenuDialog.TAG) }
        // Only a drag from the left edge opens the swipe layout, and opening it calls next.
        binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, binding.viewStart)
        binding.swipeLayout.isRightSwipeEnabled = false
        binding.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout?) {}

            override fun onOpen(layout: SwipeLayout?) = next()

            override fun onStartClose(layout: SwipeLayout?) {}

            override fun onClose(layout: SwipeLayout?) {}

            override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}

            override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
        })
    }

    /** Shows the message here and sends it to the other user. */
    private fun send(item: StreamChatItem) {
        // The message is echoed here first; the JSON sent is what the other side's rtcEvents
        // parses, and RELIABLE_ORDERED keeps messages in sequence.
        chatAdapter.addItem(item)
        binding.rv.scrollToPosition(chatAdapter.itemCount - 1)
        rtcHelper.rtcVideo.sendUserMessageOutsideRoom(user.id, Gson().toJson(item), MessageConfig.RELIABLE_ORDERED)
    }

    /** Next: this room is left and a new random search starts. */
    private fun next() {
        // Leaving with false finishes this screen without the ended dialog, so the search screen
        // takes its place.
        leaveRoom(false)
        startActivity(SearchActivity.createIntent(this, SearchActivity.searchType))
    }

    private fun showGiftSheet() {
        // The sheet, its callback and the grid are built on the first open only; later opens
        // refresh the coin count and expand it.
        if (giftSheetBehavior == null) {
            giftSheetBehavior = BottomSheetBehavior.from(binding.layoutGifts.llGifts).also {
                it.addBottomSheetCallback(BottomSheetStateListener(binding))
            }
            binding.layoutGifts.btnCoins.setOnClickListener { startActivity(InappActivity.createIntent(this, false)) }
            // The bottom gift grid shows four gifts per row.
            binding.layoutGifts.rvGiftsBottom.layoutManager = GridLayoutManager(this, 4)
            giftBottomAdapter = GiftGridAdapter(mainRepository.paidGifts, this)
            binding.layoutGifts.rvGiftsBottom.adapter = giftBottomAdapter
        }
        binding.layoutGifts.tvCoinsGifts.text = keyStorage.coins.toString()
        binding.viewTransparent.visibility = View.VISIBLE
        binding.layoutGifts.llGifts.visibility = View.VISIBLE
        giftSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onGiftClick(gift: Gift) {
        // Short of coins: the coin pack for the gift's amount is bought and the gift waits for it.
        if (keyStorage.coins < gift.amount) {
            pendingGift = gift
            giftSentTime = System.currentTimeMillis()
            billingPurchases.firstOrNull { it.billingSkuDetails.skuID == ProductCatalog.getSkuForCoins(gift.amount) }
                ?.let { billingViewModel.purchaseSku(this, it.billingSkuDetails) }
            return
        }
        // Coins are deducted locally before the server is told about the gift.
        keyStorage.setCoins(keyStorage.coins - gift.amount)
        mainRepository.sendGift(user.id, gift.id, gift.amount, "video")
        // Sent as a type 2 message with the gift's JSON as text, which the receiver adds without
        // translating.
        keyStorage.profile?.let { send(AppUtils.toStreamChatItem(it).apply { type = 2; text = Gson().toJson(gift) }) }
        giftSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // A free gift is sent once; it then leaves both gift lists.
        if (gift.amount == 0) {
            keyStorage.freeGiftSended = true
            giftAdapter.removeFreeGift()
            giftBottomAdapter?.removeFirstItem()
        }
    }

    /**
     * Opens the coin store.
     */
    override fun onClick2() {
        startActivity(InappActivity.createIntent(this, false))
    }

    private fun showLanguageSheet() {
        AppUtils.hideKeyboard(this)
        // The adapter, sheet, observers and listeners are set up once and reused on every later
        // open.
        val adapter = languageAdapter ?: LanguageAdapter(keyStorage, this).also { adapter ->
            languageAdapter = adapter
            languageSheetBehavior = BottomSheetBehavior.from(binding.layoutLanguages.llLanguages).also {
                it.addBottomSheetCallback(BottomSheetStateListener(binding))
            }
            binding.layoutLanguages.rvLanguages.layoutManager = LinearLayoutManager(this)
            binding.layoutLanguages.rvLanguages.adapter = adapter
            // Each new language list refreshes the adapter and the current language label.
            translateViewModel.languages.observe(this) {
                adapter.setLanguages(it)
                updateCurrentLanguage()
            }
            translateViewModel.loadLanguageList()
            binding.layoutLanguages.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Filters the list on every edit of the search field.
                override fun afterTextChanged(s: Editable?) = adapter.filterLanguages(s.toString())
            })
            binding.layoutLanguages.rlTranslation.setOnClickListener {
                keyStorage.disableTranslation = !keyStorage.disableTranslation
                updateSwitches()
            }
            binding.layoutLanguages.rlDetect.setOnClickListener {
                keyStorage.detectLanguage = !keyStorage.detectLanguage
                // Detection is toggled before this call, so it sees the new setting.
                AppUtils.updateLanguageFromSim(keyStorage, mainRepository)
                // Only when detection is turned on does the list highlight the stored language.
                if (keyStorage.detectLanguage) {
                    adapter.setCurrentLanguage(keyStorage.language)
                    adapter.notifyDataSetChanged()
                }
                updateSwitches()
                updateCurrentLanguage()
            }
            updateSwitches()
        }
        binding.viewTransparent.visibility = View.VISIBLE
        binding.layoutLanguages.llLanguages.visibility = View.VISIBLE
        languageSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun updateSwitches() {
        binding.layoutLanguages.ivSwitchDetect.setImageResource(if (keyStorage.detectLanguage) R.drawable.switch_enabled else R.drawable.switch_disabled)
        binding.layoutLanguages.ivSwitchTranslation.setImageResource(if (!keyStorage.disableTranslation) R.drawable.switch_enabled else R.drawable.switch_disabled)
    }

    private fun updateCurrentLanguage() {
        languageAdapter?.languages?.firstOrNull { it.language == keyStorage.language }?.let { binding.layoutLanguages.tvCurrent.text = it.name }
    }

    override fun onLanguageSelected(language: Language) {
        // Up to three recent languages are kept; a manual pick turns detection off.
        if (language.language == keyStorage.language) return
        val langs = keyStorage.languages
        if (!langs.contains(language.language)) {
            // With [en, de, fr] stored, picking es gives [de, fr, es]; a language already in the
            // list leaves it unchanged. The list is assigned back after the change.
            if (langs.size >= 3) langs.removeAt(0)
            langs.add(language.language)
            keyStorage.languages = langs
        }
        keyStorage.language = language.language
        keyStorage.detectLanguage = false
        languageAdapter?.setCurrentLanguage(language.language)
        languageAdapter?.notifyDataSetChanged()
        updateSwitches()
        updateCurrentLanguage()
    }

    override fun onUserProfileClicked(user: User) {
        startActivity(UserDetailActivity.createIntent(this, user.id))
    }

    override fun onUserOptionsClicked(user: User) {
        ReportDialog.newInstance(user).show(supportFragmentManager, ReportDialog.TAG)
    }

    override fun onReportSubmitted(user: User, text: String) {
        // The outcome arrives through hideResult, which leaves the room on success.
        viewModel.hide(user, text)
    }

    /**
     * Hides the user without a report text.
     */
    override fun onUserAction(user: User) {
        viewModel.hide(user, "")
    }

    private fun enterRoom() {
        // A second call while in the room is ignored, so the timers and snapshot never start
        // twice.
        if (inRoom) return
        inRoom = true
        // A bot call with a cover shows the cover image full screen.
        if (fake && user.cover.isNotEmpty()) ImageLoader.loadUrl(binding.ivPreviewBig, user.cover)
        mainRepository.setOnlineStatus("call")
        mainRepository.startStopSnapshot(user.dialogId, user.id, true, user.type)
        startedAt = System.currentTimeMillis()
        handler.post(durationTicker)
        // The division is on whole numbers: 250 coins with coinLimit 100 gives (2 + 1) * 60 = 180
        // s, and 0 coins gives 60 s.
        val seconds = if (user.type == "random") RANDOM_SECONDS else (keyStorage.coins / keyStorage.coinLimit + 1) * 60
        // Random calls show the held coins and the private price per coinLimit.
        if (user.type == "random") {
            binding.tvExtraCoins.text = keyStorage.coins.toString()
            binding.tvExtraPrice.text = String.format(getString(R.string.vc_private_price), keyStorage.coinLimit)
        }
        // The timer gets the total in milliseconds and the same length in seconds, and it starts
        // at once.
        billingTimer = ExtraCoinsTimer(seconds * 1000L, this, binding, seconds).also { it.start() }
    }

    private fun processFrame(bitmap: Bitmap) {
        binding.ivPreviewBig.setImageBitmap(bitmap)
        binding.ivPreviewBig.visibility = View.VISIBLE
    }

    /** The last paid minute is running: the top-up panel counts it down. */
    private fun topUp(millisLeft: Long) {
        // The panel shows only under a minute left; 45,500 ms shows 45.
        if (millisLeft < 60_000) {
            binding.layoutBuyCoins.root.visibility = View.VISIBLE
            binding.layoutBuyCoins.tvTimer.text = (millisLeft / 1000).toString()
        }
    }

    private fun stopBillingTimer() {
        // Cancels and drops the billing timer and also stops the duration ticker.
        billingTimer?.cancel()
        billingTimer = null
        handler.removeCallbacks(durationTicker)
    }

    private fun leaveRoom(showEnded: Boolean) {
        if (inRoom) {
            inRoom = false
            // Runs once per entered room, since inRoom is cleared first.
            stopBillingTimer()
            // The last frame stays on screen behind the dialog.
            if (showEnded && binding.flBig.width > 0) ImageLoader.captureWindow(binding.flBig, this, handler, BitmapUpdater(this))
            mainRepository.startStopSnapshot(user.dialogId, user.id, false, user.type)
            // Sends whole seconds since startedAt: 95,400 ms reports 95.
            if (fake) mainRepository.sendBotDialogEnded(((System.currentTimeMillis() - startedAt) / 1000).toInt(), user.dialogId, user.id)
            rtcHelper.markOnline()
        }
        // Without the ended dialog the screen closes at once; with it the screen stays under the
        // dialog.
        if (!showEnded) {
            finish()
        } else if (supportFragmentManager.findFragmentByTag(CallEndedDialog.getTag()) == null) {
            // The dialog stays until it finishes the screen: a call that has ended shows it once.
            CallEndedDialog.newInstance(user).show(supportFragmentManager, CallEndedDialog.getTag())
        }
    }

    /**
     * Back does not close the screen directly; it leaves the call and shows the ended dialog.
     */
    override fun onBackPressed() {
        leaveRoom(true)
    }

    override fun onDestroy() {
        // Ends a call still running when the screen is destroyed.
        if (inRoom) leaveRoom(false)
        // Cleared only if the handler is still this screen's, so a newer screen's handler is kept.
        if (rtcHelper.eventHandler === rtcEvents) rtcHelper.eventHandler = null
        super.onDestroy()
    }

    /**
     * Analytics screen name: random and private calls are reported separately.
     */
    override fun getScreenTitle(): AmplitudeName =
        if (user.type == "random") AmplitudeName.VIDEO_CHAT else AmplitudeName.VIDEO_CHAT_PRIVATE
}
