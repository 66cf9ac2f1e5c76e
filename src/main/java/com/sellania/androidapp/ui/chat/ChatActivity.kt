/*
 * Runs one chat conversation: it resolves the chat id from the launching intent, shows the
 * messages and sends text, gifts and media through ChatViewModel, charging the coin balance kept
 * in keyStorage. onCreate must call setupViews before observeViewModels, because the observers
 * write into the ChatAdapter and views that setupViews creates. On each emission the chat LiveData
 * observer rebuilds the row list with date headers, translates the newest incoming text message,
 * and chooses between a full history load and an incremental sync. Billing observers retry a gift
 * the user could not afford once coins arrive. The gift and language bottom sheets are built the
 * first time they open and share one transparent overlay that collapses them.
 */
package com.sellania.androidapp.ui.chat

import android.Manifest
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import billing.ProductCatalog
import app.billing.viewmodel.BillingViewModelFactory
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Language
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.data.model.chat.Chat
import com.sellania.androidapp.data.model.chat.ChatSync
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.inapp.InappBuyCoinsFragment
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.media.MediaActivity
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import com.sellania.androidapp.ui.video_call.LanguageAdapter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import app.ui.binding.ActivityChatBinding
import app.chat.GiftAdapter as GiftGridAdapter
import im.ene.toro.PlayerSelector
import kotlin.math.abs
import app.mediachooser.MediaChooserDialog
import org.kodein.di.generic.instance
import extensions.hasCameraPermission
import extensions.hasStoragePermission
import restriction.StreamBlockedDialog
import app.chat2.ChatRepository
import storage.MainRepository
import userdetail.UserDetailViewModel
import userdetail.UserDetailViewModelFactory
import app.ui.dialog.AccountBlockedDialog
import userdialog.UserMenuDialog
import userdialog.UserActionListener
import userdialog.ReportDialog
import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter
import app.util.UserStatusBinder
import ui.gift.GiftAdapter
import ui.gift.OnGiftClickListener
import ui.gift.TranslateViewModel
import ui.gift.TranslateViewModelFactory

/**
 * The activity implements the listener interfaces of its adapters and dialogs itself, so callbacks
 * from chat rows, the profile strip, gift lists, the language list, the media chooser and the user
 * menu all arrive as methods of this class.
 */
class ChatActivity : BaseActivity(), ChatAdapter.ChatItemListener, UserListAdapter.UserClickListener,
	View.OnClickListener,
	UserActionListener,
	MediaChooserDialog.OnDialogListener,

	OnGiftClickListener,
	LanguageAdapter.OnLanguageClickListener,
	ChatAdapter.ChatLoadMoreListener {

	/**
	 * Each dependency comes from Kodein's generic instance() delegate and is resolved on first
	 * access.
	 */
	private val factory: ChatViewModelFactory by instance()
	private val billingFactory: BillingViewModelFactory by instance()
	private val chatRepository: ChatRepository by instance()
	private val mainRepository: MainRepository by instance()
	private val appDatabase: AppDatabase by instance()
	private val translateFactory: TranslateViewModelFactory by instance()
	private val userDetailViewModelFactory: UserDetailViewModelFactory by instance()
	private val simpleCache: SimpleCache by instance()

	/**
	 * Both sheet behaviors stay null until their sheet is first opened; onBackPressed and the
	 * overlay click check for null before collapsing them.
	 */
	private var giftSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
	private var languageSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
	private lateinit var viewModel: ChatViewModel
	private lateinit var translateViewModel: TranslateViewModel
	private lateinit var userDetailViewModel: UserDetailViewModel
	private lateinit var billingViewModel: BillingViewModel
	private lateinit var binding: ActivityChatBinding
	/**
	 * This Firebase Realtime Database reference is handed to UserStatusBinder in onCreate so the
	 * header status follows the other user live.
	 */
	private val userStatusRef = Firebase.database.getReference("user-status")
	private lateinit var statusFbHelper: UserStatusBinder
	private lateinit var adapter: ChatAdapter
	private lateinit var lm: LinearLayoutManager
	private var profileAdapter: UserListAdapter? = null
	private lateinit var languageAdapter: LanguageAdapter
	private lateinit var giftAdapter: GiftAdapter
	private var giftBottomAdapter: GiftGridAdapter? = null
	/**
	 * Bound to the looper of the constructing thread; it is used only to delay the fade-out of the
	 * gift animation.
	 */
	private var handler = Handler(Looper.myLooper()!!)
	private lateinit var profile: Profile
	/**
	 * Stays empty until onCreate reads it from the intent extras or from the last path segment of
	 * the intent data.
	 */
	private var chatId = ""

	private var chat: Chat? = null
	/**
	 * "-1" means no reply is pending; onReplyClick sets a message id and the close button puts
	 * "-1" back.
	 */
	private var replyMessageId = "-1"
	/**
	 * Set the first time messages appear, so the app bar is collapsed once and later emissions
	 * leave it as the user left it.
	 */
	private var appBarCollapsed = false
	/**
	 * Makes the chat observer call chatRepository.syncChat only on its first non-null emission.
	 */
	private var chatLoaded = false
	/**
	 * True between onResume and onPause; showPremiumOrPending reads it to decide whether to show
	 * the coins dialog now or defer it.
	 */
	private var resumed2 = false
	private var pendingPremiumDialog = false
	private var pendingLabel = ""
	/**
	 * Absolute path of the file the camera writes to; openCamera sets it and onImagePicked sends
	 * it, because the capture result itself is not read for a path.
	 */
	private var cameraImagePath = ""
	/**
	 * Guards setupLanguagePanel, so the language sheet, its adapter and its listeners are built
	 * only once.
	 */
	private var bottomSheetsReady = false
	private var billingPurchases: List<BillingSkuRelatedPurchases> = ArrayList()
	/**
	 * A gift the user could not afford; the coins observer resends it if enough coins arrive
	 * within 30 seconds of giftSentTime.
	 */
	private var pendingGift: Gift? = null
	private var giftSentTime: Long = 0
	private var openedFromLink = false
	/**
	 * Adapter row count after the previous submit, which the chat observer uses to decide whether
	 * to auto-scroll.
	 */
	private var messageCount = 0
	/**
	 * Id of the last incoming message that was translated automatically, so repeated emissions do
	 * not request it again.
	 */
	private var lastHighlightedId = ""
	/**
	 * Coin balance captured in onCreate and compared by the coins observer.
	 */
	private var initialCoins = 0
	private var searchQuery = ""
	/**
	 * Set after the first loadMessage request from the chat observer or syncChatIfNeeded, so at
	 * most one full load or daily sync is started from there per activity instance.
	 */
	private var chatSynced = false
	/**
	 * Header avatar and name are bound only on the first non-null chat emission.
	 */
	private var welcomeShown = false
	/**
	 * Registered as the activity is constructed, since the Activity Result API needs registration
	 * before the activity starts; the only launch is the camera capture in openCamera.
	 */
	private var imagePickerLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onImagePicked(result) }

	/**
	 * On the first call this attaches the sheet behavior, the adapter, the search filter and the
	 * two toggle handlers, then starts loading languages. Later calls return at once, so the
	 * translate button then only expands the sheet.
	 */
	private fun setupLanguagePanel() {
		if (!bottomSheetsReady) {
			bottomSheetsReady = true
			// Shows the overlay while the sheet is expanded and hides it once collapsed, so a tap
			// outside the sheet lands on viewTransparent and collapses it.
			val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
				override fun onStateChanged(bottomSheet: View, newState: Int) {
					if (newState == BottomSheetBehavior.STATE_EXPANDED) {
						binding.viewTransparent.visibility = View.VISIBLE
					} else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
						binding.viewTransparent.visibility = View.GONE
					}
				}

				override fun onSlide(bottomSheet: View, slideOffset: Float) {}
			}
			languageSheetBehavior = BottomSheetBehavior.from(binding.layoutLanguages.llLanguages)
			languageSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
			languageAdapter = LanguageAdapter(keyStorage, this)
			binding.layoutLanguages.rvLanguages.adapter = languageAdapter
			binding.layoutLanguages.rvLanguages.layoutManager = LinearLayoutManager(this)
			val languages = translateViewModel.languages
			// Each emission replaces the adapter's languages and refreshes the current-language
			// label; the list is asserted non-null.
			languages.observe(this) { items: List<Language>? ->
				languageAdapter.setLanguages(items!!)
				updateCurrentLanguage()
			}
			translateViewModel.loadLanguageList()
			// The filter runs after every edit, using the full text of the search field.
			binding.layoutLanguages.etSearch.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
				override fun afterTextChanged(s: Editable?) {
					languageAdapter.filterLanguages(binding.layoutLanguages.etSearch.text.toString())
				}
			})
			// The overlay is shown right away because the caller expands the sheet directly after
			// this setup.
			binding.viewTransparent.visibility = View.VISIBLE
			binding.layoutLanguages.llLanguages.visibility = View.VISIBLE
			// Flips the stored flag; updateTranslateSwitch shows the switch as enabled while
			// disableTranslation is false.
			binding.layoutLanguages.rlTranslation.setOnClickListener { v: View? ->
				keyStorage.disableTranslation = !keyStorage.disableTranslation
				updateTranslateSwitch()
			}
			// Turning detection on derives the language again through
			// AppUtils.updateLanguageFromSim and marks it in the list; turning it off keeps the
			// current language.
			binding.layoutLanguages.rlDetect.setOnClickListener { v: View? ->
				keyStorage.detectLanguage = !keyStorage.detectLanguage
				AppUtils.updateLanguageFromSim(keyStorage, mainRepository)
				if (keyStorage.detectLanguage) {
					languageAdapter.setCurrentLanguage(keyStorage.language)
					languageAdapter.notifyDataSetChanged()
				}
				updateDetectSwitch()
				updateCurrentLanguage()
			}
			updateTranslateSwitch()
			updateDetectSwitch()
		}
	}

	/**
	 * Subscribes to every view model stream, bound to this activity's lifecycle, and starts the
	 * user fetch. It relies on adapter, binding and statusFbHelper, which onCreate sets up before
	 * calling it.
	 */
	private fun observeViewModels() {
		// Resource status: 0 loading, 1 success, 2 error
		viewModel.createChatResult.observe(this) { result: Resource<Boolean> ->
			binding.loading.root.visibility = if (result.status == 0) View.VISIBLE else View.GONE
			// Errors show a long snackbar with white text (-1 is the ARGB int for opaque white);
			// success closes the screen.
			if (result.status == 2) {
				val snack = Snackbar.make(binding.coordinator, getString(R.string.error), Snackbar.LENGTH_LONG)
				snack.setTextColor(-1)
				snack.show()
			} else if (result.status == 1) {
				finish()
			}
		}
		// A "no_user" message removes the chat locally, shows a toast and finishes. Otherwise the
		// fetched status is copied onto the chat's user, the first profile row is refreshed, and
		// the status helper is re-bound to that user.
		userDetailViewModel.userResult.observe(this) { resource: Resource<out User> ->
			if (resource.message == "no_user") {
				chatRepository.removeChat(chatId)
				App.showToast(this, getString(R.string.error_user_remove))
				finish()
			}
			val user = resource.data
			if (user != null) {
				val status = user.status
				chat?.user?.status = status
				val profileAdapter = profileAdapter
				if (profileAdapter != null && profileAdapter.itemCount > 0) {
					profileAdapter.notifyItemChanged(0)
				}
				statusFbHelper.setUser(user)
			}
		}
		// The fetch starts only after the observer is attached, so its result reaches the
		// observer.
		userDetailViewModel.fetchUser(chatId)
		// The adapter's load indicator follows the result status. A result whose data is false
		// then sets state 3, which the chat observer's loadState check groups with state 1,
		// routing later emissions to syncChatIfNeeded.
		viewModel.loadMessageResult.observe(this) { result: Resource<Boolean> ->
			adapter.updateLoadState(result.status)
			if (result.data != null) {
				if (!result.data!!) {
					adapter.updateLoadState(3)
				}
			}
		}
		val chatLiveData = viewModel.getChat(chatId)
		chatLiveData.observe(this) { chat: Chat? ->
			if (chat == null) finish()
			if (chat != null) {
				this.chat = chat
				adapter.messages = chat.messages
				adapter.user = this.chat!!.user
				// For the hard-coded chat id compared below, the header shows only the name,
				// without the age.
				if (!welcomeShown) {
					welcomeShown = true
					if (chat.user.avatar.isNotEmpty()) {
						ImageLoader.loadUrl(binding.ivUser, chat.user.avatar)
					} else {
						binding.ivUser.setImageResource(R.drawable.ic_default_photo)
					}
					if (chatId != "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") {
						binding.tvName.text = chat.user.name + ", " + chat.user.age
					} else {
						binding.tvName.text = chat.user.name
					}
				}
				// An empty chat hides the list and shows the empty placeholder instead.
				val empty = chat.messages.isEmpty()
				binding.rv.visibility = if (!empty) View.VISIBLE else View.GONE
				binding.llChatEmpty.visibility = if (empty) View.VISIBLE else View.GONE
				// The profile adapter is created once, from the first emission's user; later
				// status changes reach it through updateUserStatusUi or notifyItemChanged(0).
				if (profileAdapter == null) {
					profileAdapter = UserListAdapter(this.chat!!.user, this)
				}
				binding.rvProfile.adapter = profileAdapter
				if (!empty && !appBarCollapsed) {
					appBarCollapsed = true
					binding.appBar.setExpanded(false)
				}
				if (!chatLoaded) {
					chatLoaded = true
					chatRepository.syncChat(this.chat!!)
				}
				val data = ArrayList<Any>()
				// Messages are sorted oldest first and stored back on the chat, so the
				// auto-translate scan and the row build below use that order.
				this.chat!!.messages = chat.messages.sortedBy { it.timestamp }
				val messages = this.chat!!.messages
				val fromId = profile.id
				var hasUserMessage = false
				// Walks from the newest message back to the most recent one from the other user
				// that has text, translates it if its id differs from the last one, and stops.
				// Example: [mine "hi", theirs "hey", mine photo] checks index 2, skips it as mine,
				// then translates "hey" at index 1 and breaks.
				var i = messages.size - 1
				while (i >= 0) {
					val message = messages[i]
					if (fromId != message.idFrom && message.message.isNotEmpty() && !hasUserMessage) {
						if (lastHighlightedId != message.id) {
							lastHighlightedId = message.id
							onTranslateClick(message)
						}
						hasUserMessage = true
					}
					if (hasUserMessage) break
					i--
				}
				// Insert a date header before each new day and number the list rows
				var prevDate = ""
				var position = 0
				// Rows interleave date strings and messages, and listPosition is the message's
				// index in that row list, which onTranslateClick later uses to refresh one row.
				// Example: A and B on one day and C on the next give [day1, A, B, day2, C], so
				// A=1, B=2 and C=4.
				messages.forEachIndexed { index, message ->
					message.timestampLastAnswer = 0
					// getOrNull(-1) returns null for the first message, so it always starts a
					// sender group.
					val prev = messages.getOrNull(index - 1)
					// A change of sender starts a group; a new date header below also forces
					// isFirst, so each day opens a fresh group.
					message.isFirst = prev == null || prev.idFrom != message.idFrom
					val date = TimeFormatter.formatChatTimestamp(this, message.timestamp)
					if (date != prevDate) {
						data.add(date)
						position++
						message.isFirst = true
						prevDate = date
					}
					message.listPosition = position++
					data.add(message)
				}
				// isFirst and listPosition were changed on the same message objects above. Clearing
				// first keeps the new rows from being compared against rows that hold those
				// objects.
				adapter.submitList(ArrayList())
				adapter.submitList(data)
				// The list scrolls to the bottom only if this emission grew the message count by
				// fewer than two relative to the previous row count. Example: 12 rows (10 messages
				// and 2 headers) and a new total of 11 messages gives -1, so it scrolls; a page of
				// 20 older messages gives 30 - 12 = 18, so it does not.
				if (adapter.itemCount > 0 && chat.messages.size - messageCount < 2) {
					binding.rv.smoothScrollToPosition(adapter.itemCount - 1)
				}
				messageCount = adapter.itemCount
				// With load state 1 or 3 only the daily sync check runs. Otherwise a chat with no
				// sync record, or with a record older than a day that has not yet been synced,
				// gets a fresh ChatSync and a load starting at Long.MAX_VALUE, unless a load is
				// already running (status 0).
				if (adapter.loadState != 3 && adapter.loadState != 1) {
					// A sync older than one day (86400000 ms) triggers a full reload
					if (this.chat!!.chatSync != null && (this.chat!!.chatSync == null || chatSynced || this.chat!!.chatSync!!.lastSynchronize + 86400000L >= System.currentTimeMillis())) {
						syncChatIfNeeded()
					} else if (viewModel.loadMessageResult.value == null || viewModel.loadMessageResult.value!!.status != 0) {
						this.chat!!.chatSync = ChatSync()
						Log.d("11111", "loadMessage")
						// onLoadMore passes the oldest shown timestamp here, so Long.MAX_VALUE
						// starts the load from the newest end of the history.
						viewModel.loadMessage(Long.MAX_VALUE, this.chat!!)
						chatSynced = true
					}
				} else {
					syncChatIfNeeded()
				}
				// Despite its name, this queues the welcome-button shake two seconds later, on
				// every emission.
				scheduleScrollToBottom()
			}
		}
		// Purchases are cached for onGiftClick's SKU lookup, and consumePurchases runs on each
		// update.
		billingViewModel.relatedPurchasesLiveData.observe(this) { purchases: List<BillingSkuRelatedPurchases>? ->
			billingPurchases = purchases!!
			billingViewModel.consumePurchases()
		}
		// Completes a deferred gift. Example: a 50-coin gift tapped with 30 coins, then a balance
		// of 60 arriving 20 s later, calls onGiftClick again, which checks keyStorage.coins. At 31
		// s the gift is dropped even if coins suffice.
		billingViewModel.coinsLiveData.observe(this) { coins: Int? ->
			val gift = pendingGift
			if (gift != null) {
				if (giftSentTime + 30_000 > System.currentTimeMillis()) {
					if (gift.amount <= coins!!) {
						onGiftClick(gift)
						pendingGift = null
						giftSentTime = 0
					}
				} else {
					pendingGift = null
					giftSentTime = 0
				}
			}
			// Any balance that is null or differs from the one captured in onCreate clears
			// searchQuery.
			if (coins == null || coins != initialCoins) {
				if (searchQuery.isNotEmpty()) searchQuery = ""
			}
		}
	}

	/**
	 * Wires the click handlers, the input behavior and the three recycler views, and creates the
	 * ChatAdapter that observeViewModels later feeds. keyStorage.profile must be non-null here,
	 * which onCreate checks first.
	 */
	private fun setupViews() {
		with(binding) {
			ivBack.setOnClickListener(this@ChatActivity)
			rlProfile.setOnClickListener(this@ChatActivity)
			ivPhoto.setOnClickListener(this@ChatActivity)
			ivSend.setOnClickListener(this@ChatActivity)
			ivClose.setOnClickListener(this@ChatActivity)
			ivMenu.setOnClickListener(this@ChatActivity)
			ivGift.setOnClickListener(this@ChatActivity)
			ivTranslate.setOnClickListener(this@ChatActivity)
			btnWelcomeMessage.setOnClickListener(this@ChatActivity)
			ivCall.setOnClickListener(this@ChatActivity)
			viewTransparent.setOnClickListener(this@ChatActivity)
			// The input row is hidden for the hard-coded chat id; the same id hides the app bar,
			// menu, call and translate buttons below.
			llInput.visibility = if (chatId != "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") View.VISIBLE else View.GONE
			etInput.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
				override fun afterTextChanged(s: Editable?) {
					// The send icon is dimmed to half opacity while the input is empty; the ivSend
					// click also ignores empty text.
					ivSend.alpha = if (s.isNullOrEmpty()) 0.5f else 1f
				}
			})
			// Focusing the input reveals the list and collapses the app bar, even for an empty
			// chat.
			etInput.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
				if (hasFocus) {
					rv.visibility = View.VISIBLE
					llChatEmpty.visibility = View.GONE
					appBar.setExpanded(false)
				}
			}
			// The profile strip fades as the bar collapses, with alpha = 1 - |offset| / range.
			// Example: range 300 and offset -150 give 0.5. The range check avoids dividing by
			// zero.
			appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
				if (appBarLayout.totalScrollRange > 0) {
					rvProfile.alpha = 1f - abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
				}
			})
			adapter = ChatAdapter(simpleCache, this@ChatActivity, keyStorage.profile!!, keyStorage.premium, this@ChatActivity)
			rv.adapter = adapter
			lm = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.VERTICAL, false)
			// stackFromEnd keeps a short conversation anchored to the bottom of the list.
			lm.stackFromEnd = true
			rv.layoutManager = lm
			// The list is a Toro container; the adapter serves as its cache manager and the
			// default selector decides which video row plays.
			rv.setCacheManager(adapter)
			rv.setPlayerSelector(PlayerSelector.DEFAULT)
			adapter.attachScrollListener(rv)
			rvProfile.layoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.HORIZONTAL, false)
			if (chatId == "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") {
				appBar.visibility = View.GONE
				ivMenu.visibility = View.GONE
				ivCall.visibility = View.GONE
				ivTranslate.visibility = View.GONE
			}
			rvGifts.layoutManager = LinearLayoutManager(this@ChatActivity, LinearLayoutManager.HORIZONTAL, false)
			// The gift strip in the input area shows mainRepository.paidGifts after
			// loadGiftsIfNeeded is requested.
			mainRepository.loadGiftsIfNeeded()
			giftAdapter = GiftAdapter(mainRepository.paidGifts, this@ChatActivity)
			rvGifts.adapter = giftAdapter
		}
	}

	/**
	 * Checks in order: a user listed in streamWhereUserBlocked gets the blocked dialog, then any
	 * non-gift message (text or media) needs 20 coins or a free credit. Example: 25 coins and no
	 * free credits sends and leaves 5, so the next text opens the purchase dialog; with 2 free
	 * credits a send uses one and leaves the coins untouched.
	 */
	private fun sendMessage(text: String, gift: Gift? = null, media: Media? = null) {
		if (keyStorage.streamWhereUserBlocked.contains(chat?.user?.id)) {
			StreamBlockedDialog.newInstance(true).show(supportFragmentManager, StreamBlockedDialog.TAG)
			return
		}
		val freeCoinsAdded = keyStorage.freeCoinsAdded
		if (gift == null && keyStorage.coins < 20 && freeCoinsAdded <= 0) {
			InappBuyCoinsFragment.newInstance(PremiumDialog.unlockVideocallType, extra2 = -1)
				.show(supportFragmentManager, InappBuyCoinsFragment.tag)
			return
		}
		if (chat != null) {
			val unansweredChat = keyStorage.unansweredChat
			// The recipient is removed from the unanswered-chat map, and the map is written back
			// to storage.
			if (unansweredChat.containsKey(chat!!.user.id)) {
				unansweredChat.remove(chat!!.user.id)
			}
			keyStorage.unansweredChat = unansweredChat
			AppUtils.logEvent(this, "SENT_MESSAGE")
			viewModel.sendMessage(chat!!, text, replyMessageId, gift, media)
			// The close click hides the quote bar and resets replyMessageId, after the id has
			// already been passed to the view model.
			binding.ivClose.callOnClick()
			if (gift == null) {
				if (freeCoinsAdded == 0) {
					keyStorage.setCoins(keyStorage.coins - 20)
				} else {
					keyStorage.setFreeCoinsAdded(keyStorage.freeCoinsAdded - 1)
				}
			}
			if (text.isNotEmpty()) binding.etInput.setText("")
			// Scrolls after 100 ms so the new row has time to reach the list.
			Handler(Looper.myLooper()!!).postDelayed({
				if (adapter.itemCount > 0) {
					binding.rv?.smoothScrollToPosition(adapter.itemCount - 1)
				}
			}, 100)
		}
	}

	/**
	 * The coins dialog is shown only while the activity is resumed; otherwise it is flagged and
	 * onResume shows it.
	 */
	private fun showPremiumOrPending() {
		if (resumed2) {
			InappBuyCoinsFragment.newInstance(PremiumDialog.unlockVideocallType, extra2 = -1)
				.show(supportFragmentManager, InappBuyCoinsFragment.tag)
		} else {
			pendingPremiumDialog = true
		}
	}

	/**
	 * Pops the gift image from its center, scaling 0 to 1 over 700 ms with overshoot, holds it for
	 * 500 ms, then fades it out over 200 ms; fillAfter keeps each end state.
	 */
	private fun animateGift(gift: Gift) {
		ImageLoader.loadGift(binding.ivGiftBig, gift.id)
		val anim = ScaleAnimation(
			0f, 1f, 0f, 1f,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f
		)
		anim.setFillAfter(true)
		anim.setDuration(700)
		anim.setInterpolator(OvershootInterpolator())
		anim.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
				binding.ivGiftBig.visibility = View.VISIBLE
				binding.ivGiftBig.alpha = 1f
			}

			override fun onAnimationEnd(animation: Animation) {
				handler.postDelayed({
					val fade = AlphaAnimation(1f, 0f)
					fade.duration = 200
					fade.fillAfter = true
					binding.ivGiftBig?.startAnimation(fade)
				}, 500)
			}

			override fun onAnimationRepeat(animation: Animation) {}
		})
		binding.ivGiftBig.startAnimation(anim)
	}

	/**
	 * The sheet, its callback, the coins button and a four-column gift grid are built on first
	 * use; every call then makes the sheet visible and expands it.
	 */
	private fun showGiftSheet() {
		if (giftSheetBehavior == null) {
			val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
				override fun onStateChanged(bottomSheet: View, newState: Int) {
					if (newState == BottomSheetBehavior.STATE_EXPANDED) {
						binding.viewTransparent.visibility = View.VISIBLE
					} else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
						binding.viewTransparent.visibility = View.GONE
					}
				}

				override fun onSlide(bottomSheet: View, slideOffset: Float) {}
			}
			giftSheetBehavior = BottomSheetBehavior.from(binding.layoutGifts.llGifts)
			giftSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)
			binding.viewTransparent.visibility = View.VISIBLE
			binding.layoutGifts.btnCoins.setOnClickListener { v: View? ->
				startActivity(InappActivity.createIntent(this, false))
			}
			binding.layoutGifts.rvGiftsBottom.layoutManager = GridLayoutManager(this, 4)
			giftBottomAdapter = GiftGridAdapter(mainRepository.paidGifts, this)
			binding.layoutGifts.rvGiftsBottom.adapter = giftBottomAdapter
		}
		binding.layoutGifts.llGifts.visibility = View.VISIBLE
		giftSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
	}

	/**
	 * Creates the target file, wraps it in a content URI through the FileProvider whose authority
	 * is given here, remembers its path, and launches the capture. Only ActivityNotFoundException
	 * is caught; it shows a toast.
	 */
	fun openCamera() {
		try {
			val photo = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
			val imageFile = ImageLoader.createCameraImageFile(this)
			val uri = FileProvider.getUriForFile(
				this,
				"com.sellania.androidapp.MyFileProvider",
				imageFile
			)
			cameraImagePath = imageFile.absolutePath
			photo.putExtra(MediaStore.EXTRA_OUTPUT, uri)
			imagePickerLauncher.launch(photo)
		} catch (e: ActivityNotFoundException) {
			App.showToast(this, getString(R.string.error))
		}
	}

	/**
	 * Each exit pushes the current chat to chatRepository.syncChat. If this activity was the root
	 * of its task, MainActivity is started, so leaving the chat returns to the main screen.
	 */
	public override fun finish() {
		super.finish()
		val chat = chat
		if (chat != null) chatRepository.syncChat(chat)
		if (isTaskRoot) startActivity(Intent(this, MainActivity::class.java))
	}

	/**
	 * Without enough coins, the gift is remembered and the cached purchase whose SKU
	 * ProductCatalog maps to the gift amount is bought; the coins observer finishes the send.
	 * Otherwise the amount is deducted and the gift is sent (sendMessage skips the 20-coin charge
	 * for gifts), animated and the sheet collapsed.
	 */
	override fun onGiftClick(gift: Gift) {
		if (keyStorage.coins < gift.amount) {
			pendingGift = gift
			giftSentTime = System.currentTimeMillis()
			val relatedPurchases = billingPurchases.firstOrNull {
				it.billingSkuDetails.skuID == ProductCatalog.getSkuForCoins(gift.amount)
			}
			if (relatedPurchases != null) {
				billingViewModel.purchaseSku(this, relatedPurchases.billingSkuDetails)
			}
			return
		}
		if (keyStorage.streamWhereUserBlocked.contains(chat?.user?.id)) {
			StreamBlockedDialog.newInstance(true).show(supportFragmentManager, StreamBlockedDialog.TAG)
			return
		}
		keyStorage.setCoins(keyStorage.coins - gift.amount)
		sendMessage("", gift)
		animateGift(gift)
		if (giftSheetBehavior != null) {
			giftSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
		}
		// A zero-cost gift marks the free gift as used and removes it from both gift lists.
		if (gift.amount == 0) {
			keyStorage.freeGiftSended = true
			giftAdapter.removeFreeGift()
			if (giftBottomAdapter != null) {
				giftBottomAdapter!!.removeFirstItem()
			}
		}
	}

	override fun onMediaSelected(media: Media) {
		sendMessage("", null, media)
	}

	/**
	 * Opens the media chooser if storage access is granted. Otherwise API 33+ asks for
	 * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, API 23 to 32 asks for READ_EXTERNAL_STORAGE, and
	 * older versions open the picker directly. Results come back under request code 5555.
	 */
	override fun onAlbumChanged() {
		if (hasStoragePermission(this)) {
			showImagePicker()
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				ActivityCompat.requestPermissions(
					this,
					arrayOf(
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_VIDEO
					),
					5555
				)
			} else if (Build.VERSION.SDK_INT >= 23) {
				ActivityCompat.requestPermissions(
					this,
					arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
					5555
				)
			} else {
				showImagePicker()
			}
		}
	}

	/**
	 * Opens the camera if permitted, or else requests CAMERA under request code 7777, which
	 * onRequestPermissionsResult handles.
	 */
	override fun onDismissRequested() {
		if (hasCameraPermission(this)) {
			openCamera()
		} else {
			val perms = arrayOf(Manifest.permission.CAMERA)
			ActivityCompat.requestPermissions(this, perms, 7777)
		}
	}

	/**
	 * Only RESULT_OK is handled: the photo at cameraImagePath is sent as media and the chooser
	 * dialog is dismissed if it is still shown. Any exception shows an error toast.
	 */
	private fun onImagePicked(result: ActivityResult) {
		if (result.resultCode == RESULT_OK) {
			try {
				val media = Media()
				media.file = cameraImagePath
				sendMessage("", null, media)
				val dialog = supportFragmentManager.findFragmentByTag(MediaChooserDialog.TAG) as MediaChooserDialog?
				dialog?.dismiss()
			} catch (th: Throwable) {
				val error = getString(R.string.error)
				App.showToast(this, error)
			}
		}
	}

	private fun showImagePicker() {
		val dialog = MediaChooserDialog.newInstance("chat")
		dialog.show(supportFragmentManager, MediaChooserDialog.TAG)
	}

	/**
	 * While a sheet is expanded, back collapses it through the overlay click and stays on the
	 * screen. A link-opened chat returns to MainActivity with CLEAR_TOP.
	 */
	override fun onBackPressed() {
		if ((giftSheetBehavior != null && giftSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED)
			|| (languageSheetBehavior != null && languageSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED)
		) {
			binding.viewTransparent.callOnClick()
			return
		}
		if (openedFromLink) {
			val intent = Intent(this, MainActivity::class.java)
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
			startActivity(intent)
		} else if (isTaskRoot) {
			startActivity(Intent(this, MainActivity::class.java))
		}
		finish()
	}

	override fun onClick(view: View) {
		when (view.id) {
			// The welcome button fills in the greeting and clicks send, so it goes through the
			// same coin checks as a typed message.
			R.id.btnWelcomeMessage -> {
				binding.etInput.setText(getString(R.string.chat_hi))
				binding.ivSend.callOnClick()
			}
			R.id.ivBack -> onBackPressed()
			R.id.ivCall -> {
				val user = chat?.user
				if (user != null) {
					// needForceShowCall is reset on the chat's own user object before the call
					// starts.
					AppUtils.startCall(this, keyStorage, user.apply { needForceShowCall = 0 })
				}
			}
			R.id.ivClose -> {
				binding.llQuote.visibility = View.GONE
				replyMessageId = "-1"
			}
			R.id.ivGift -> showGiftSheet()
			R.id.ivMenu -> {
				chat?.let { UserMenuDialog.newInstance(it.user).show(supportFragmentManager, UserMenuDialog.TAG) }
			}
			R.id.ivPhoto -> onAlbumChanged()
			R.id.ivSend -> if (binding.etInput.text.isNotEmpty()) {
				sendMessage(binding.etInput.text.toString())
			}
			R.id.ivTranslate -> {
				setupLanguagePanel()
				AppUtils.hideKeyboard(this)
				if (languageSheetBehavior != null) {
					languageSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
				}
			}
			// Taps on the profile for the hard-coded user id do not open a detail screen.
			R.id.rlProfile -> chat?.let {
				if (it.user.id != "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") {
					startActivity(UserDetailActivity.createIntent(this, it.user.id))
				}
			}
			R.id.viewTransparent -> {
				if (languageSheetBehavior != null) {
					languageSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
				}
				if (giftSheetBehavior != null) {
					giftSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
				}
			}
		}
	}

	/**
	 * setFullScreen runs before super.onCreate. Without a stored profile the screen finishes at
	 * once. The view models, the status binder, the views and then the observers are set up in
	 * that order.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		setFullScreen(false)
		super.onCreate(savedInstanceState)
		binding = ActivityChatBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setLightStatusBar(true)
		if (keyStorage.profile == null) {
			finish()
			return
		}
		profile = keyStorage.profile!!
		giftSheetBehavior = null
		bottomSheetsReady = false
		initialCoins = keyStorage.coins
		viewModel = ViewModelProvider(this, factory).get(ChatViewModel::class.java)
		translateViewModel = ViewModelProvider(this, translateFactory).get(TranslateViewModel::class.java)
		userDetailViewModel = ViewModelProvider(this, userDetailViewModelFactory).get(UserDetailViewModel::class.java)
		billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
		billingViewModel.init(this, "gift_video_or_chat")
		lifecycle.addObserver(billingViewModel)
		// createIntent always sets "extra", defaulting to 0, so only a non-zero id cancels a
		// notification.
		if (intent.hasExtra("extra")) {
			val nid = intent.getIntExtra("extra", 0)
			if (nid != 0) {
				val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
				nm?.cancel(nid)
			}
		}
		// The push report runs only on first creation, not when the activity is recreated with
		// saved state.
		if (savedInstanceState == null && intent.hasExtra("push")) {
			val pushId = intent.getIntExtra("push", -1)
			if (pushId != -1) NotificationItem.reportAmplutude(
				this,
				pushId,
				true
			)
		}
		// The chat id comes from the "chat" extra set by createIntent, from a "chat_id" extra
		// (which marks the chat as opened from a link), or from the URI's last segment. Example:
		// ".../chat/abc123" yields "abc123".
		if (intent.hasExtra("chat")) {
			chatId = intent.getStringExtra("chat")!!
		} else if (intent.hasExtra("chat_id")) {
			openedFromLink = true
			chatId = intent.getStringExtra("chat_id")!!
		} else {
			try {
				val data = intent.data
				chatId = data.toString().substring(data.toString().lastIndexOf("/") + 1)
			} catch (t: Throwable) {
				finish()
			}
		}
		// The binder must exist before observeViewModels, whose userResult observer calls
		// statusFbHelper.setUser.
		statusFbHelper = UserStatusBinder(userStatusRef, { user: User -> this.updateUserStatusUi(user) }, User(), binding.tvStatus2, binding.ivStatus2)
		setupViews()
		observeViewModels()
	}

	/**
	 * The call button is hidden when the user is snoozed, busy or has the hard-coded chat id. The
	 * incoming user takes the public media, timestamp and matched values from the user already in
	 * the profile adapter (public media only when its own list is empty), then replaces it there.
	 */
	private fun updateUserStatusUi(user: User) {
		binding.ivCall.visibility = if (user.snooze == 1 || user.status == "busy" || chatId == "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") View.GONE else View.VISIBLE
		val userObj = if (profileAdapter != null) profileAdapter!!.user else null
		if (user.public.isEmpty()) {
			val publicMedia = profileAdapter?.user?.public
			if (publicMedia != null) {
				user.public = publicMedia
			}
		}
		if (profileAdapter != null) {
			if (userObj != null) {
				user.timestamp = userObj.timestamp
				user.matched = userObj.matched
			}
			profileAdapter!!.user = user
		}
		profileAdapter?.notifyDataSetChanged()
	}

	/**
	 * Marks the chat inactive in the view model and stops status updates; onResume turns both back
	 * on.
	 */
	override fun onPause() {
		super.onPause()
		viewModel.setChatEnabled(false)
		resumed2 = false
		statusFbHelper.stopListening()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			// Camera request: the first grant result decides whether the camera opens.
			7777 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.e("value", "Permission Granted")
				openCamera()
			} else {
				Log.e("value", "Permission Denied")
			}
			5555 -> {
				// Only the first result is checked. Re-entering onAlbumChanged checks
				// the permission again before opening the picker.
				if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted")
					onAlbumChanged()
				} else {
					Log.e("value", "Permission Denied")
				}
			}
		}
	}

	/**
	 * Shows a dialog deferred while paused, refreshes the coin label in the gift sheet, and
	 * re-binds the status helper to the chat's user.
	 */
	override fun onResume() {
		super.onResume()
		viewModel.setChatEnabled(true)
		resumed2 = true
		if (pendingPremiumDialog) {
			pendingPremiumDialog = false
			showPremiumOrPending()
		}
		binding.layoutGifts.tvCoinsGifts.text = keyStorage.coins.toString()
		val user = chat?.user
		if (user != null) {
			statusFbHelper.setUser(user)
		}
	}

	/**
	 * The adapter calls this with its oldest timestamp; it needs chat to be already loaded.
	 */
	override fun onLoadMore(oldestMessageTimestamp: Long) {
		viewModel.loadMessage(oldestMessageTimestamp, chat!!)
	}

	/**
	 * Posts animateWelcomeButton with a 2000 ms delay; nothing here scrolls.
	 */
	fun scheduleScrollToBottom() {
		Handler(Looper.myLooper()!!).postDelayed({ animateWelcomeButton(this) }, 2000)
	}

	/**
	 * Messages already translated in adapter.extras are skipped. Each new request adds its own
	 * observer; a non-empty translation is stored and only the row at message.listPosition is
	 * refreshed.
	 */
	override fun onTranslateClick(message: Message) {
		if (!adapter.extras.containsKey(message.id)) {
			val liveData = translateViewModel.translate(message)
			liveData.observe(this) { messageResource: Resource<Message> ->
				if (messageResource.status == 1) {
					if (messageResource.data!!.translatedText.isNotEmpty()) {
						adapter.extras[message.id] = messageResource.data!!.translatedText
						adapter.notifyItemChanged(message.listPosition)
					}
				} else if (messageResource.status == 2) {
					App.showToast(this, getString(R.string.error))
				}
			}
		}
	}

	override fun getScreenTitle(): AmplitudeName {
		return AmplitudeName.CHAT
	}

	override fun onCopyClick(message: Message) {
		AppUtils.copyToClipboard(this, message.message)
		val snack = Snackbar.make(binding.coordinator, getString(R.string.chat_copied), Snackbar.LENGTH_LONG)
		snack.setTextColor(-1)
		snack.show()
	}

	/**
	 * The shake runs only while the chat has no messages: it moves between -5% and +5% of the
	 * button's width, 150 ms per leg, repeating 8 times in reverse, so there are 9 legs of about
	 * 1350 ms in total.
	 */
	private fun animateWelcomeButton(activity: ChatActivity) {
		if (adapter.messages.isEmpty()) {
			val anim: Animation = TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0.05f, Animation.RELATIVE_TO_SELF, 0.05f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
			)
			anim.setInterpolator(LinearInterpolator())
			anim.setRepeatCount(8)
			anim.setRepeatMode(Animation.REVERSE)
			anim.setDuration(150)
			activity.binding.btnWelcomeMessage.startAnimation(anim)
		}
	}

	/**
	 * Runs only when there is a sync record with a positive time, more than a day has passed and
	 * nothing has been synced yet. It stamps the current time and asks for messages after lastSync
	 * ("up"). Example: now = lastSync + 90,000,000 exceeds 86,400,000, so it loads.
	 */
	private fun syncChatIfNeeded() {
		val sync = chat!!.chatSync
		if (sync != null) {
			val now = System.currentTimeMillis()
			val lastSync = sync.lastSynchronize
			// Sync again once a day (86400000 ms) has passed
			if (lastSync > 0 && now > 86400000L + lastSync && !chatSynced) {
				sync.lastSynchronize = now
				viewModel.loadMessage(lastSync, this.chat!!, "up")
				chatSynced = true
			}
		}
	}

	private fun updateDetectSwitch() {
		if (keyStorage.detectLanguage) {
			binding.layoutLanguages.ivSwitchDetect.setImageResource(R.drawable.switch_enabled)
		} else {
			binding.layoutLanguages.ivSwitchDetect.setImageResource(R.drawable.switch_disabled)
		}
	}

	private fun updateTranslateSwitch() {
		if (!keyStorage.disableTranslation) {
			binding.layoutLanguages.ivSwitchTranslation.setImageResource(R.drawable.switch_enabled)
		} else {
			binding.layoutLanguages.ivSwitchTranslation.setImageResource(R.drawable.switch_disabled)
		}
	}

	/**
	 * If the stored language is not in the loaded list, the label keeps its previous text.
	 */
	private fun updateCurrentLanguage() {
		var currentValue = languageAdapter.languages.firstOrNull { it.language == keyStorage.language }
		if (currentValue != null) {
			binding.layoutLanguages.tvCurrent.text = currentValue.name
		}
	}

	/**
	 * Picking the current language does nothing. A new pick is added to the recent list, which
	 * holds at most 3: [en, de, fr] plus es gives [de, fr, es]. A language already in the list is
	 * not reordered. A manual pick turns detection off.
	 */
	override fun onLanguageSelected(language: Language) {
		if (language.language != keyStorage.language) {
			val langs = keyStorage.languages
			if (!langs.contains(language.language)) {
				if (langs.size >= 3) {
					langs.removeAt(0)
				}
				langs.add(language.language)
				keyStorage.languages = langs
			}
			languageAdapter.setCurrentLanguage(language.language)
			keyStorage.language = language.language
			languageAdapter.notifyDataSetChanged()
			keyStorage.detectLanguage = false
			updateDetectSwitch()
			updateCurrentLanguage()
		}
	}

	/**
	 * Opens the coin purchase dialog.
	 */
	override fun onClick2() {
		InappBuyCoinsFragment.newInstance(PremiumDialog.unlockVideocallType, extra2 = -1)
			.show(supportFragmentManager, InappBuyCoinsFragment.tag)
	}

	/**
	 * Opens the media viewer on the user's public media, starting at the tapped position.
	 */
	override fun onUserClicked(user: User, position: Int) {
		val launcher = MediaActivity.createIntent(this, MediaWrapper("", user.public), position, false)
		startActivity(launcher)
	}

	override fun onUserProfileClicked(user: User) {
		if (user.id != "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") {
			startActivity(UserDetailActivity.createIntent(this, user.id))
		}
	}

	/**
	 * Hides the user with an empty reason; onReportSubmitted passes the report text instead.
	 */
	override fun onUserAction(user: User) {
		viewModel.hide(user, "")
	}

	override fun onReportSubmitted(user: User, text: String) {
		viewModel.hide(user, text)
	}

	/**
	 * The blocked-account dialog is shown whichever user was clicked.
	 */
	override fun onAddClicked(user: User) {
		AccountBlockedDialog.newInstance().show(supportFragmentManager, AccountBlockedDialog.TAG)
	}

	override fun onUserOptionsClicked(user: User) {
		ReportDialog.newInstance(user).show(supportFragmentManager, ReportDialog.TAG)
	}

	/**
	 * Builds a gallery of all image messages and opens it at the tapped image, matched by file
	 * URL; if one URL appears twice, the last match wins. Taps on messages without an image are
	 * ignored.
	 */
	override fun onMessageClick(message: Message) {
		if (message.image.isNotEmpty()) {
			var index = 0
			val i = IntArray(1)
			val images = ArrayList<Media>()
			for (mediaMessage in adapter.messages) {
				if (mediaMessage.image.isNotEmpty()) {
					val media = Media()
					media.file = mediaMessage.image
					media.fileType = mediaMessage.fileType
					media.duration = mediaMessage.duration
					if (media.file == message.image) i[0] = index
					images.add(media)
					index++
				}
			}
			startActivity(MediaActivity.createIntent(this, MediaWrapper("", images), i[0]))
		}
	}

	/**
	 * The reply preview shows the other user's name for their messages and the own profile name
	 * otherwise, plus the text or a photo thumbnail with a photo label.
	 */
	override fun onReplyClick(message: Message) {
		val isMine = message.idFrom
		val fromAuthor = isMine == chat!!.user.id
		if (fromAuthor) {
			binding.tvReplyName.text = chat!!.user.name
		} else {
			binding.tvReplyName.text = keyStorage.profile!!.name
		}
		if (message.message.isNotEmpty()) {
			binding.ivReply.visibility = View.GONE
			binding.tvReplyText.text = message.message
		} else {
			binding.ivReply.visibility = View.VISIBLE
			ImageLoader.loadUrl(binding.ivReply, message.image)
			binding.tvReplyText.text = getString(R.string.chat_photo)
		}
		replyMessageId = message.id
		binding.llQuote.visibility = View.VISIBLE
	}

	companion object {
		private val TAG = ChatActivity::class.java.simpleName

		/**
		 * The chat id goes under "chat" and an optional notification id under "extra", which
		 * onCreate cancels when it is non-zero.
		 */
		fun createIntent(context: Context, id: String, extra: Int = 0): Intent {
			val intent = Intent(context, ChatActivity::class.java)
			intent.putExtra("chat", id)
			intent.putExtra("extra", extra)
			return intent
		}
	}
}
