/*
 * Shows a two-column grid of users for feed type "explore", split into the tabs in `tabs`, using a
 * paged list from `FeedViewModel`. The view models are created in `onCreate`, and `onViewCreated`
 * then builds the adapter and views before `observeFeed` subscribes to them. Tab clicks,
 * swipe-to-refresh, an OK result from the filter screen, error-dialog results, resuming from the
 * background and some billing changes all reload through `updateParams(feedType, selectedTab)`.
 * Card and cover clicks pass the adapter's users and the next page key to full-screen activities.
 * Message clicks go through `ChatViewModel.createChat`, and the `createChatResult` observer opens
 * the chat.
 */
package app.userlist

import android.app.Activity
import android.content.Intent
import com.sellania.androidapp.ui.filter.FilterActivity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.viewmodel.BillingViewModelFactory
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.model_video.ModelVideoActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.sellania.androidapp.ui.stream.StreamFlowActivity
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.base.FlagViewModel
import app.countries.CountriesFragment
import app.ui.binding.UsersFragmentBinding
import app.ui.dialog.AccountBlockedDialog
import app.ui.dialog.ErrorDialog
import extensions.makeBold
import extensions.removeBold
import feed.FeedViewModel
import feed.FeedViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import storage.MainRepository
import app.util.AppUtils
import app.util.ImageLoader
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

class FeedFragment : BaseFragment<UsersFragmentBinding>(), KodeinAware, ErrorDialog.OnDialogListener,
    UserListAdapter.UserClickListener, View.OnClickListener {

    override val kodein: Kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()

    private val mainRepository: MainRepository by instance()

    private val factory: FeedViewModelFactory by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val billingFactory: BillingViewModelFactory by instance()
    private val rtcHelper: RtcClient by instance()

    /**
     * Registered in a field initializer so it exists before the fragment is created, as the result
     * API requires. Only `RESULT_OK` from the filter screen reloads the current feed; any other
     * result leaves it as it is.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK)
            feedViewModel.updateParams(feedType, selectedTab)
    }

    /**
     * Assigned in `onCreate`, which runs before `onViewCreated` calls `observeFeed`, so these are
     * initialized by the time they are read.
     */
    private lateinit var feedViewModel: FeedViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var searchSharedViewModel : FlagViewModel

    // skeleton shown over the list while the first page loads
    private var progressDialog: SkeletonScreen? = null

    /**
     * Seeded from the stored `coins2` value in `onViewCreated`; the coins observer only acts while
     * this is still 0.
     */
    private var pageCount = 0
    private var adapter: UserListAdapter? = null
    private var selectedUser: User? = null

    /**
     * Last seen result of `hasPromoCallsBelowLimit`; `onResume` compares against it to decide
     * whether to redraw every card.
     */
    private var cachedFlag = false
    /**
     * Together with `premiumSubscribed`, mirrors the stored premium and VIP flags so the purchases
     * observer can detect a change.
     */
    private var premiumActive = false
    private var premiumSubscribed = false

    /**
     * When true, `onResume` clears it and calls `reloadAfterResume`.
     */
    private var pendingRefresh = false

    private var fontRegular: Typeface? = null
    private var fontMedium: Typeface? = null

    /**
     * Bound to the looper of the thread that constructs the fragment; `myLooper()` returns null on
     * a thread without a looper, so the `!!` would throw there.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    /**
     * True only when the initial state is 0; it shows `viewDumb` and suppresses the `tvEmpty`
     * label.
     */
    private var isEmpty = false
    private var defaultCountryCode = "all"
    private var needsRefresh = false

    /**
     * Both strings are passed unchanged to `updateParams`; `selectedTab` is also the adapter's
     * type.
     */
    private var feedType = "explore"
    private var selectedTab = "hot"
    /**
     * Index i here must match index i of `tabViews`, since `setupViews` tags each view by
     * position.
     */
    private val tabs = arrayListOf("hot", "online", "new", "all", "live")
    private val tabViews = ArrayList<TextView>()

    private var resumed = false
    /**
     * Set from the adapter through `onForceCallChanged`; while true, a later billing change or a
     * large enough coin value triggers a single reload and clears it.
     */
    private var reloadPending = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before `setupViews`, which attaches it to the RecyclerView and
        // registers the empty-view observer; `observeFeed` comes last because its observers touch
        // those views.
        pageCount = keyStorage.coins2
        adapter = UserListAdapter(keyStorage,  true, this, selectedTab)
        setupViews()
        observeFeed()
    }

    /**
     * initialize binds the current feed. needsRefresh is set once a previous view saw state 1 or 3,
     * so a recreated view forces a reload.
     */
    private fun observeFeed() {
        adapter?.setType(selectedTab)
        feedViewModel.initialize(feedType, selectedTab)
        if (needsRefresh) {
            needsRefresh = false
            feedViewModel.updateParams(feedType, selectedTab)
        }

        feedViewModel.initialStateLiveData.observe(viewLifecycleOwner) {
            // Any previous skeleton is hidden and dropped first; otherwise a second non-ready
            // state would overwrite the reference and leave the old skeleton showing.
            progressDialog?.hide()
            progressDialog = null
            // Example: state 0 sets `isEmpty`, shows `viewDumb`, hides the list and binds a
            // skeleton. A null or other non-ready state also hides the list and shows a skeleton,
            // but leaves `viewDumb` hidden.
            isEmpty = it != null && it == 0

            binding.viewDumb.isVisible = isEmpty
            if (!isEmpty) {
                // The refresh spinner stops for every state except 0.
                binding.srl.isRefreshing = false
            }

            if (it != 1 && it != 3) {
                binding.srl.isVisible = false
                progressDialog =
                    Skeleton.bind(binding.viewDumb)
                        .load(R.layout.layout_skeleton_users_2)
                        .show()
                // State 2 also asks the activity to show dialog 4, passing the current key.
                if (it == 2) {
                    (requireActivity() as BaseActivity).showDialogOrDefer(
                        4,
                        feedViewModel.getCurrentKey()
                    )
                }
            } else {
                updateCountry()
                binding.srl.isVisible = true
                // Marks that this view reached a ready state, so the next `observeFeed` on a
                // recreated view forces a reload.
                needsRefresh = true
            }

            updateEmptyView()
        }

        // Submitting pages fires the adapter data observer from `setupViews`, which refreshes the
        // empty label.
        feedViewModel.pagedList.observe(viewLifecycleOwner) { adapter?.submitList(it) }

        feedViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner) {
            // A null loading state would throw here.
            adapter?.setMode(it!!)
            updateEmptyView()
        }

        // The empty observer keeps this LiveData active for the view's lifetime; the click
        // handlers read its value directly.
        feedViewModel.pageLiveData.observe(viewLifecycleOwner) { }

        chatViewModel.createChatResult.observe(viewLifecycleOwner) {
            // Status 0 shows the loading overlay, 1 opens a chat and 2 shows an error toast.
            binding.loading.root.isVisible = it.status == 0

            if (it.status == 2) {
                App.showToast(requireContext(), getString(R.string.error))
            } else if (it.status == 1) {
                selectedUser?.let { user ->
                    if (it.data!!) {
                        (requireActivity() as BaseActivity).openChat(user.id)
                    } else {
                        openChat(user.id)
                    }
                    // Reset to empty because LiveData redelivers its last value to a new observer,
                    // which would reopen the chat when the view is recreated.
                    chatViewModel.createChatResult.setValue(Resource.empty<Boolean>())
                }
            }
        }

        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) { list ->
            run {
                val active: Boolean = keyStorage.isPremiumActive
                val vip: Boolean = keyStorage.isVip
                // A difference in either stored flag flips both cached flags, redraws the list on
                // the "premium" tab, and runs a deferred reload if one is pending.
                if (active != premiumActive || vip != premiumSubscribed) {
                    premiumActive = !premiumActive
                    premiumSubscribed = !premiumSubscribed

                    if (premiumSubscribed && selectedTab == "premium")
                        adapter?.notifyDataSetChanged()

                    if (reloadPending) {
                        reloadPending = false
                        feedViewModel.updateParams(feedType, selectedTab)
                    }
                }
            }
        }

        billingViewModel.coinsLiveData.observe(viewLifecycleOwner) {
            // Acts only if the stored value was 0 at view creation, a non-zero value arrives and a
            // reload is pending. Example: 3 is stored without reloading, and later values are
            // ignored because `pageCount` is no longer 0. A value of 10 reloads and clears the
            // pending flag.
            if (pageCount == 0 && it != 0) {
                if (reloadPending) {
                    pageCount = it!!
                    if (it > 5) {
                        reloadPending = false
                        feedViewModel.updateParams(feedType, selectedTab)
                    }
                }
            }
        }

        searchSharedViewModel.secondaryFlag.observe(viewLifecycleOwner) {
            // The activity-scoped flag is reset at once so it fires only once, even when another
            // view observes it later.
            if (it!!) {
                searchSharedViewModel.secondaryFlag.setValue(false)

                // Switching "hot" to "live" first makes the hot click below see a different tab,
                // so it reloads. Example: on "hot", it deselects the live tab index, reselects hot
                // and calls `updateParams` with "hot". On "new", it simply switches to hot.
                if (selectedTab == "hot")
                    selectedTab = "live"

                updateCountry()
                binding.tvHot.callOnClick()
            }
        }
    }

    private fun setupViews() {
        binding.llCountry.setOnClickListener(this)
        binding.llSwipe.setOnClickListener(this)
        // The filter screen's result comes back through `resultLauncher`.
        binding.llFilters.setOnClickListener { resultLauncher.launch(Intent(requireContext(), FilterActivity::class.java)) }
        binding.ivTop.setOnClickListener(this)

        tabViews.clear()
        // This order must match `tabs`, because each view's tag is taken from the same index.
        tabViews.addAll(
            arrayOf(
                binding.tvHot,
                binding.tvOnline,
                binding.tvNew,
                binding.tvAll,
                binding.tvLive
            )
        )
        // The live tab is shown only when streaming is enabled and the app reports a valid
        // license.
        if (keyStorage.isStreamEnabled && (requireContext().applicationContext as App).isLicenseValid())
            binding.tvLive.isVisible = true
        else
            binding.tvLive.isVisible = false
        tabViews.forEachIndexed { i, tv ->
            tv.tag = tabs[i]
            tv.setOnClickListener(this)
        }

        val manager = GridLayoutManager(requireContext(), 2)
        binding.rv.layoutManager = manager
        binding.rv.adapter = adapter
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The scroll-to-top button is shown once the first visible item is past position
                // 0.
                val pos = manager.findFirstVisibleItemPosition()
                binding.ivTop.isVisible = pos > 0
            }
        })
        // Every kind of adapter change re-evaluates the empty label, so it follows paging, diffing
        // and full redraws alike.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateEmptyView()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                updateEmptyView()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyView()
            }
        })

        binding.srl.setOnRefreshListener {
            feedViewModel.updateParams(feedType, selectedTab)
        }

        // Restores the selected style for the current tab when the view is recreated; an index of
        // -1 is skipped.
        val selected = tabs.indexOf(selectedTab)
        if (selected >= 0)
            selectTab(selected)

        updateCountry()
    }

    private fun openChat(chatId: String) {
        startActivity(ChatActivity.createIntent(requireContext(), chatId).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
    }

    /**
     * Marks a tab bold, selected and 18sp, against 16sp in `deselectTab`. The country selector
     * shows only while `feedType` is "explore".
     */
    private fun selectTab(i: Int) {
        val tv = tabViews[i]
        tv.makeBold()
        tv.isSelected = true
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        binding.llCountry.isVisible = feedType == "explore"
    }

    private fun deselectTab(i: Int) {
        val tv = tabViews[i]
        tv.removeBold()
        tv.isSelected = false
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }

    private fun updateCountry() {
        val country = keyStorage.feedCountry
        binding.run {
            // A missing country or the code "all" shows the earth icon and the all-users label;
            // any other country loads its flag image and name.
            if (country == null || country.countryCode == "all") {
                ivCountry.setImageResource(R.drawable.earth)
                tvCountry.text = getString(R.string.users_all)
            } else {
                ImageLoader.loadImage(ivCountry, country.flag)
                tvCountry.text = country.name
            }
        }
    }

    private fun updateEmptyView() {
        // Uses `bindingOrNull` because adapter callbacks can arrive while no view is bound. The
        // label shows only when the feed is not in state 0 and the adapter has no items.
        bindingOrNull?.tvEmpty?.isVisible = !isEmpty && adapter!!.itemCount == 0
    }

    override fun getAmplitudeName() : AmplitudeName = AmplitudeName.EMPTY

    //region interaction
    override fun onCardClick(user: User) {
        // Banned users get the blocked dialog and nothing else: no fan update, tracking or
        // navigation.
        if (keyStorage.isUserBanned) {
            AccountBlockedDialog.newInstance(true).show(requireActivity().supportFragmentManager, AccountBlockedDialog.TAG)
            return
        }

        mainRepository.updateFans()

        trackUserClick(user)
        // The stream screen gets the feed type, the tab as `extra`, the next page key and the
        // users from `collectUsers`, and starts at the clicked user's `realPosition`.
        val users = ResponseUsers()
        users.type = feedType
        users.extra = selectedTab
        // The data source posts the next page's key, e.g. after page 2 it holds 3. A null value throws.
        users.page = feedViewModel.pageLiveData.getValue()!!
        users.list.addAll(adapter!!.collectUsers(user))
        startActivity(StreamFlowActivity.newIntent(requireActivity(), users, user.realPosition))
    }

    override fun onCoverClick(user: User) {
        // Same hand-off as `onCardClick`, but without the ban check or fan update, and it opens
        // the video screen.
        trackUserClick(user)
        val users = ResponseUsers()
        users.type = feedType
        users.extra = selectedTab
        users.page = feedViewModel.pageLiveData.getValue()!!
        users.list.addAll(adapter!!.collectUsers(user))
        startActivity(ModelVideoActivity.newIntent(requireActivity(), users, user.realPosition))
    }

    override fun onNameClick(user: User) {
        trackUserClick(user)
        // The current `reloadPending` value is passed as the last argument to the detail screen.
        startActivity(UserDetailActivity.createIntent(requireContext(), user.id, false, 0, reloadPending))
    }

    override fun onMessageClick(user: User) {
        trackUserClick(user)
        // The chosen user is kept so the `createChatResult` observer knows whom to open once
        // creation finishes.
        selectedUser = user
        chatViewModel.createChat(user)
    }

    override fun onCallClick(user: User) {
        trackUserClick(user)
        // On the "premium" tab, a non-VIP user sees the premium dialog instead of starting a call.
        if (selectedTab == "premium" && !keyStorage.isVip)
            PremiumDialogFragment.newInstance(PremiumDialogFragment.unlockPremiumPlacement).show(requireActivity().supportFragmentManager, PremiumDialogFragment.tag)
        else
            AppUtils.startCall(requireActivity(), keyStorage, user)
    }

    private fun trackUserClick(user: User) {
        // Only positions 0 to 9 are logged, and the position is appended to the event name.
        // Example: position 3 on "live" logs the stream-click title followed by 3.
        if (user.realPosition < 10) {
            if (selectedTab == "live") {
                AppUtils.logEvent(requireContext(), AmplitudeName.STREAM_FEED_CLICK.title + user.realPosition)
            } else {
                AppUtils.logEvent(requireContext(), AmplitudeName.USER_FEED_CLICK.title + user.realPosition)
            }
        }
    }

    override fun onForceCallChanged(value: Boolean) {
        reloadPending = value
    }
    //endregion

    override fun onClick(v: View) {
        // Clicks are dispatched by view id; every tab view shares one branch and is told apart by
        // its tag.
        when (v.id) {
            R.id.llCountry -> CountriesFragment.create().show(
                requireActivity().supportFragmentManager,
                CountriesFragment.getTag()
            )
            R.id.ivTop -> {
                binding.rv.scrollToPosition(0)
                binding.appBar.setExpanded(true)
            }
            R.id.llSwipe -> (requireActivity() as MainActivity).openSwipe()
            R.id.tvPremium,R.id.tvAll, R.id.tvHot, R.id.tvOnline, R.id.tvNew, R.id.tvLive -> {
                val tag = v.tag as String
                // The adapter type is set even when the same tab is clicked again, but a reload
                // and releasing the holders only happen on a real change.
                adapter?.setType(tag)
                if (selectedTab != tag) {
                    deselectTab(tabs.indexOf(selectedTab))
                    selectedTab = tag
                    selectTab(tabs.indexOf(tag))
                    feedViewModel.updateParams(feedType, tag)
                    adapter?.releaseHolders()
                }
                // The view event is logged on every tab click, including repeats.
                if (tag == "live") {
                    AppUtils.logEvent(requireContext(), AmplitudeName.MAIN_ALL_STREAM.title)
                } else {
                    AppUtils.logEvent(requireContext(), AmplitudeName.MAIN_ALL_USERS.title)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cached premium flags start from storage so the first purchases emission only reacts
        // to a real change.
        premiumActive = keyStorage.isPremiumActive
        premiumSubscribed = keyStorage.isVip

        App.setInBackground(false)
        cachedFlag = keyStorage.hasPromoCallsBelowLimit()

        // Scoped to the activity so other screens can raise `secondaryFlag`; the other view models
        // are scoped to this fragment and survive view recreation.
        searchSharedViewModel = ViewModelProvider(requireActivity()).get(FlagViewModel::class.java)

        chatViewModel = ViewModelProvider(this, chatViewModelFactory).get(
            ChatViewModel::class.java)
        feedViewModel = ViewModelProvider(this, factory).get(
            FeedViewModel::class.java
        )

        billingViewModel = ViewModelProvider(this, billingFactory).get(
            BillingViewModel::class.java
        )
        // Ties the billing view model to this fragment's lifecycle, not to the view's lifecycle.
        lifecycle.addObserver(billingViewModel)

        fontRegular = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
        fontMedium = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
    }

    override fun onDestroyView() {
        // Cleared because the tab views belong to the binding being destroyed; `setupViews`
        // refills the list for the next view.
        tabViews.clear()
        adapter?.releaseHolders()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        resumed = false
        if (selectedTab == "live") {
            AppUtils.logEvent(requireContext(), AmplitudeName.MAIN_ALL_STREAM.title)
        } else {
            AppUtils.logEvent(requireContext(), AmplitudeName.MAIN_ALL_USERS.title)
        }
        // Redraws every card when the promo-call flag changed while the fragment was not resumed.
        if (keyStorage.hasPromoCallsBelowLimit() != cachedFlag) {
            cachedFlag = keyStorage.hasPromoCallsBelowLimit()
            adapter?.notifyDataSetChanged()
        }
        // Reloads when the app is marked as in the background, unless the adapter exists and is
        // empty. A null adapter still reloads.
        if (App.isInBackground() && !(adapter != null && adapter!!.itemCount == 0)) {
            needsRefresh = false
            feedViewModel.updateParams(feedType, selectedTab)
        }
        if (pendingRefresh) {
            pendingRefresh = false
            reloadAfterResume()
        }
    }

    fun reloadAfterResume() {
    }

    override fun onResult(which: Int) {
        // Any dialog result reloads the current feed; `which` is ignored.
        feedViewModel.updateParams(feedType, selectedTab)
    }

}
