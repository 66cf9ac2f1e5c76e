/*
 * Shows a vertical ViewPager2 feed of user cards through a UserAdapter that shares one muted
 * ExoPlayer, with pages coming from FeedViewModel's paged list. Kodein supplies the dependencies.
 * onCreate builds the ViewModels, and onViewCreated builds the adapter and then calls
 * setupViewPager and observeFeedData, which wire the pager callbacks and the LiveData observers.
 * The billing observers compare preference flags with cached copies (wasFreeVip,
 * wasPremiumFeature, currentPage) and either reload the feed or rebind the pages; the reloads only
 * happen while loadingPremium is set through onForceShowCall. Adapter and dialog callbacks route
 * to chat creation, calls and premium dialogs in the host activity.
 */
package app.player.ui

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import app.chat2.AppPreferences
import storage.MainRepository
import app.ui.binding.FragmentUserCardsBinding
import feed.FeedViewModel
import feed.FeedViewModelFactory
import app.call.socket.RtcClient
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.chat.ChatActivity
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.base.FlagViewModel
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import app.ui.dialog.ErrorDialog

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

import app.util.AppUtils
import app.util.VideoPreloader

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

/**
 * Acts as the listener for both UserAdapter and ErrorDialog, so card clicks and dialog results
 * come back here.
 */
class DiscoverFragment : BaseFragment<FragmentUserCardsBinding>(), KodeinAware, ErrorDialog.OnDialogListener, UserAdapter.OnUserClickListener {
    /**
     * The fields delegated with by instance() resolve through this container, so they must not be
     * read before the fragment has a context.
     */
    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val mainRepository: MainRepository by instance()
    private val factory: FeedViewModelFactory by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val billingFactory: BillingViewModelFactory by instance()
    private val rtcHelper: RtcClient by instance()
    private val simpleCache: SimpleCache by instance()

    /**
     * Cached copy of keyStorage.isVip; the relatedPurchases observer flips it whenever the stored
     * flag differs.
     */
    private var wasPremiumFeature = false
    /**
     * Cached copy of keyStorage.isPremiumActive; it is compared against the preference on each
     * purchase emission.
     */
    private var wasFreeVip = false
    /**
     * Holds a coin balance rather than a pager index: it is set from keyStorage.coins and from
     * coinsLiveData.
     */
    private var currentPage = 0

    /**
     * Set only by onForceShowCall. Both billing observers reload the feed only while it is true,
     * and they clear it once they do.
     */
    private var loadingPremium = false
    private var hasContent = false
    private var currentUser: User? = null
    private var feedAdapter: UserAdapter? = null
    private var skeletonBinder: SkeletonScreen? =
        null

    private lateinit var chatViewModel: ChatViewModel
    private lateinit var feedViewModel: FeedViewModel
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var searchSharedViewModel: FlagViewModel
    /**
     * isResumed is toggled by onResume/onPause and decides whether autoStartIfReady clicks now or
     * defers.
     */
    private var isResumed = false
    private var pendingAutoStart = false
    private var pendingReload = false
    /**
     * If the fragment is paused, the request is stored and replayed by onResume. The click
     * listener clears the flag, so repeated calls before resuming produce a single click.
     */
    fun autoStartIfReady() {
        if (isResumed) {
            binding.btnStart.callOnClick()
        } else {
            pendingAutoStart = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.inBackground = false
        // The snapshots are taken before any billing observer exists, so the first emission is
        // compared against the state at creation.
        wasFreeVip = keyStorage.isPremiumActive
        wasPremiumFeature = keyStorage.isVip
        // Scoped to the activity so the flag is shared with other screens; the other three
        // ViewModels are scoped to this fragment.
        searchSharedViewModel = ViewModelProvider(requireActivity()).get(FlagViewModel::class.java)
        chatViewModel = ViewModelProvider(this, chatViewModelFactory)[ChatViewModel::class.java]
        feedViewModel = ViewModelProvider(this, factory)[FeedViewModel::class.java]
        billingViewModel = ViewModelProvider(this, billingFactory)[BillingViewModel::class.java]
        lifecycle.addObserver(billingViewModel)
    }

    /**
     * Undoes what onViewCreated set up: the shared player gets its volume back, and the static
     * playerView held in MediaPlayerAdapter's companion is detached so it does not keep this view.
     * super is called last so binding is still usable.
     */
    override fun onDestroyView() {
        Log.d("55555", "onDestroyView")
        val player = feedAdapter?.getPlayer()
        player?.setVolume(1F)
        val holder = MediaPlayerAdapter.Companion
        holder?.playerView?.setPlayer(null)
        holder?.playerView = null
        feedAdapter?.run {
            releaseViewHolders()
        }
        binding.vp.adapter = null
        feedAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.d("55555", "onPause")
        isResumed = false
        // isResumed is cleared before playback stops, so an autoStartIfReady call made while
        // paused is deferred.
        feedAdapter?.stopPlaying()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Refreshed on every resume because the call counters in preferences can change while
        // another screen is shown.
        updateCoinsUi()
        if (pendingAutoStart) {
            autoStartIfReady()
        }
    }

    override fun getAmplitudeName() = AmplitudeName.DISCOVER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coins observer only acts while this value is 0, so a non-zero balance here disables
        // coin-triggered reloads.
        currentPage = keyStorage.coins
        // Releases the holders of any adapter still referenced before a new one replaces it; after
        // onDestroyView this is a no-op.
        feedAdapter?.releaseViewHolders()

        val videoEnabled = wasPremiumFeature
        val repository = keyStorage
        val dataSourceFactory =
            CacheDataSourceFactory(simpleCache, DefaultHttpDataSourceFactory(Util.getUserAgent(requireContext(), Util.getUserAgent(requireContext(), getString(com.sellania.androidapp.R.string.app_name)))))

        // The feed player starts muted; volume is restored when the view is destroyed
        val player = (requireContext().applicationContext as App).getPlayer(requireContext().applicationContext, 0).apply {
            setVolume(0f)
        }
        // The adapter is not attached to the pager here; the pagedList observer attaches it once
        // the first list arrives.
        feedAdapter = UserAdapter(videoEnabled, repository, dataSourceFactory, binding.vp, player, this)
        setupViewPager()
        observeFeedData()
    }

    private fun observeFeedData() {
        // reloadFeed later calls updateParams with these same arguments.
        feedViewModel.initialize("", "discover")
        if (pendingReload) {
            pendingReload = false
            reloadFeed()
        }
        // Any previous skeleton is hidden and dropped on every emission. State 0 sets hasContent,
        // which shows viewSkeleton and hides rlContent. States 1 and 3 notify MainActivity. Every
        // other value, null included, binds a new skeleton, and state 2 additionally defers dialog
        // 4 with the current key.
        feedViewModel.initialStateLiveData.observe(viewLifecycleOwner) { state ->
            skeletonBinder?.hide()
            skeletonBinder = null
            hasContent = state != null && state == 0
            binding.viewSkeleton.visibility = if (hasContent) View.VISIBLE else View.GONE
            binding.rlContent.visibility = if (hasContent) View.GONE else View.VISIBLE
            if (state == 1 || state == 3) {
                (requireActivity() as MainActivity).onFeedLoaded()
            } else {
                skeletonBinder =
                    Skeleton.bind(binding.viewSkeleton).load(R.layout.layout_skeleton_big).show()
                if (state == 2) (requireActivity() as BaseActivity).let {
                    it.showDialogOrDefer(4, feedViewModel.getCurrentKey())
                }
            }

        }
        feedViewModel.pagedList.observe(viewLifecycleOwner) {
            feedAdapter?.submitList(it)
            // Until the first list is submitted the pager has no adapter and shows nothing.
            binding.vp.adapter = feedAdapter
        }
        feedViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner) { }

        feedViewModel.pageLiveData.observe(viewLifecycleOwner) { }

        // Status 0 shows the loading overlay and 2 shows a toast. Status 1 opens the chat for
        // currentUser, through the activity when data is true and through openChat otherwise. The
        // result is then reset to empty so the success is not replayed to an observer of a
        // recreated view.
        chatViewModel.createChatResult.observe(viewLifecycleOwner) {
            binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            if (it.status == 2) {
                App.showToast(requireContext(), getString(R.string.error))
            } else if (it.status == 1) {
                currentUser?.let { user ->
                    if (it.data!!) (requireActivity() as BaseActivity).openChat(user.id)
                    else openChat(user.id)
                    chatViewModel.createChatResult.value = Resource.empty<Boolean>()
                }
            }
        }
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) {
            // The wasFreeVip check only runs while loadingPremium is set. Example: wasFreeVip is
            // false and a purchase makes isPremiumActive true, so wasFreeVip becomes true,
            // loadingPremium is cleared and the feed reloads. A change to false flips the copy
            // without a reload.
            if (loadingPremium && keyStorage.isPremiumActive != wasFreeVip) {
                wasFreeVip = !wasFreeVip
                if (wasFreeVip && loadingPremium) {
                    loadingPremium = false
                    reloadFeed()
                }
            }
            // Every bound page depends on isVideo, so the whole adapter is rebound when the
            // VIP state changes.
            if (keyStorage.isVip != wasPremiumFeature) {
                wasPremiumFeature = !wasPremiumFeature
                feedAdapter?.isVideo = wasPremiumFeature
                feedAdapter?.notifyDataSetChanged()
            }
        }
        billingViewModel.coinsLiveData.observe(viewLifecycleOwner) {
            // Only the first non-zero balance seen while currentPage is 0 is kept. Example: 3 is
            // stored without a reload, and later emissions are then ignored; 10 would clear
            // loadingPremium and reload.
            if (currentPage == 0 && it != 0 && loadingPremium) {
                currentPage = it!!
                if (currentPage > 5) {
                    loadingPremium = false
                    reloadFeed()
                }
            }
        }
        searchSharedViewModel.primaryFlag.observe(viewLifecycleOwner) {
            binding.clSearch.run {
                // A false flag shows the search bar and true hides it.
                if (!it!!) visibility = View.VISIBLE
                else visibility = View.GONE
            }
        }
    }

    private fun setupViewPager() {
        val viewBinding = binding
        viewBinding.tvCallPrice.text = "5 / ${getString(R.string.call)}"
        viewBinding.btnStart.setOnClickListener {
            pendingAutoStart = false
            (requireActivity() as MainActivity).onStartClick()
        }
        // The empty listener consumes taps on the loading overlay so the cards beneath cannot be
        // clicked.
        binding.loading.root.setOnClickListener {}
        viewBinding.llExplore.setOnClickListener {
            (requireActivity() as MainActivity).openExplore()
        }
        // These are captured by the callback and start from 0 each time a view is created.
        var lastPosition = 0
        var lastPremiumPromptTime = 0L
        viewBinding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Lets the adapter know whether the user is currently dragging a page.
                feedAdapter?.setDragging(state == ViewPager2.SCROLL_STATE_DRAGGING)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Without the premium feature swiping back is blocked; the premium dialog shows at most once per second
                if (position < lastPosition && !wasPremiumFeature) {
                    // Example: on page 5 a backward drag reports position 4, so the pager snaps
                    // back to 5 without animation and lastPosition stays 5.
                    viewBinding.vp.setCurrentItem(lastPosition, false)
                    val now = System.currentTimeMillis()
                    if (now - lastPremiumPromptTime > 1000L) {
                        lastPremiumPromptTime = now
                        onPremiumClick(PremiumDialogFragment.rewindPlacement)
                    }
                } else {
                    lastPosition = position
                }
            }

            override fun onPageSelected(position: Int) {
                feedAdapter?.setPosition(position)
                // Preloads the upcoming pages: at position 2 the adapter is asked for the URLs
                // from 3 to 6.
                VideoPreloader.preLoadVideos(
                    requireContext(), simpleCache, feedAdapter!!.getVideoUrls(
                        position + 1, position + 4
                    )
                )
                feedAdapter?.let {
                    // Marks the user on the page just left as watched: selecting page 3 reports
                    // the user at 2.
                    it.getUserAt(position - 1)?.let { user ->
                        mainRepository.watchUser(user.id)
                    }
                }
                run { AppUtils.logEvent(requireContext(), AmplitudeName.SWIPE_UP_EVENT.title) }
            }
        })
    }

    override fun onPremiumClick(placement: String) {
        PremiumDialogFragment.newInstance(placement)
            .show(requireActivity().supportFragmentManager, PremiumDialogFragment.tag)
    }

    /**
     * Free calls count only while randomCalls is positive and fallbackUsed is unset.
     */
    private fun hasFreeCalls() = keyStorage.randomCalls > 0 && !keyStorage.fallbackUsed

    private fun openChat(otherId: String) {
        val intent = ChatActivity.createIntent(requireContext(), otherId)
        // CLEAR_TOP brings an existing ChatActivity forward, and SINGLE_TOP reuses it if it is
        // already on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun reloadFeed() {
        Log.d("55555", "reload")
        feedViewModel.updateParams("", "discover")
    }

    override fun onForceShowCall(v: Boolean) {
        // Arms the billing observers so that a purchase or coin change reloads the feed.
        this@DiscoverFragment.loadingPremium = v
    }

    private fun updateCoinsUi() {
        binding.run {
            val hasFreeCall = hasFreeCalls()
            tvFree.visibility = if (hasFreeCall) View.VISIBLE else View.GONE
            // llCoinsPrice and llAds use negated conditions, so exactly one of tvFree,
            // llCoinsPrice and llAds is visible.
            llCoinsPrice.visibility = if (!hasFreeCall && (keyStorage.zero == 0 || keyStorage.coins != 0)) View.VISIBLE else View.GONE
            llAds.visibility = if (!hasFreeCall && keyStorage.zero != 0 && keyStorage.coins == 0) View.VISIBLE else View.GONE
            if (hasFreeCall) {
                // Example: with randomCalls at 2 the label reads the free string, then "2", then
                // "/4" in 14dp text and the whiteTransparent50 color.
                binding.tvFree.text = SpannableStringBuilder().apply {
                    append(getString(R.string.free)).append(" ")
                    append(keyStorage.randomCalls.toString())
                    // start marks where "/4" begins, so both spans cover only that suffix.
                    val start = length
                    append("/4")
                    setSpan(
                        AbsoluteSizeSpan(14, true), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(), R.color.whiteTransparent50
                            )
                        ), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    override fun onResult(result: Int) {
        // Every dialog result reloads the feed, whatever its value.
        feedViewModel.updateParams("", "discover")
    }

    override fun onEndReached(user: User) {
        (requireActivity() as BaseActivity).showIncomingCall(user)
    }

    private fun trackDiscoverClick(user: User) {
        // Only the first ten pages are logged, with a 1-based suffix: currentItem 0 logs suffix 1,
        // and items from 10 on log nothing.
        if (binding.vp.currentItem < 10) {
            AppUtils.logEvent(
                requireContext(),
                AmplitudeName.DISCOVER_CLICK.title + (binding.vp.currentItem + 1)
            )
        }
    }

    override fun onMessage(user: User) {
        trackDiscoverClick(user)
        // Stored before the request so the createChatResult observer knows which chat to open.
        currentUser = user
        chatViewModel.createChat(user)
    }

    override fun onCall(user: User) {
        trackDiscoverClick(user)
        // AppUtils.startCall receives the preferences along with the user.
        AppUtils.startCall(requireActivity(), keyStorage, user)
    }
}
