/*
 * Shows a vertically paged video feed in a RecyclerView and keeps it filled page by page. onCreate
 * gets the view models and the arguments, and seeds videoList from the repository cache.
 * onViewCreated restores the current position, sets up the list, registers observers, and then
 * either starts a load or treats the cached list as loaded. Each loaded page is appended to
 * videoList and pushed to the adapter. When the user swipes, onPositionChanged updates position,
 * and preloadNextVideo may request the next page and prefetch the next clip. videoList and
 * position are shared by the adapter callbacks, the observers and the snap helper.
 */
package app.feed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat2.AppPreferences
import app.chat2.VideoRepository
import app.billing.viewmodel.BillingViewModelFactory
import extensions.makeBold
import extensions.removeBold
import app.media.PickerViewModel
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.binding.FragmentContainerBinding
import app.ui.dialog.ErrorDialog
import userdetail.UserDetailViewModel
import userdetail.UserDetailViewModelFactory
import app.util.AppUtils
import billing.ProductCatalog
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.data.model.video.VideoItem
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.FanPremiumDialog
import com.sellania.androidapp.view.MySnapPagerHelper
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import kotlin.math.min
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import im.ene.toro.PlayerSelector

/**
 * The adapter receives this fragment as its callback target in setupRecyclerView. The host
 * activity must implement VideoFeedListener.
 */
class VideoFeedFragment : BaseFragment<FragmentContainerBinding>(), ShareActions,
    ErrorDialog.OnDialogListener, KodeinAware {

    /**
     * Set in onAttach and cleared in onDetach, so the safe calls below do nothing while the
     * fragment is detached.
     */
    private var listener: VideoFeedListener? = null
    /**
     * Holds the video whose author lookup is pending. The userLiveData observer reads it and then
     * clears it.
     */
    private var selectedVideo: VideoItem? = null

    override val kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()
    private val videoRepository: VideoRepository by instance()
    private val simpleCache: SimpleCache by instance()
    private val updateViewModelFactory: UpdateViewModelFactory by instance()
    private val videoItemViewModelFactory: ShareViewModelFactory by instance()
    private val billingFactory: BillingViewModelFactory by instance()
    private val userDetailViewModelFactory: UserDetailViewModelFactory by instance()

    private lateinit var adapter: VideoFeedAdapter
    private lateinit var viewModel: VideoViewModel
    private lateinit var updateViewModel: UpdateViewModel
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var shareViewModel: PickerViewModel
    private lateinit var userDetailViewModel: UserDetailViewModel
    /**
     * Index of the current page in videoList. It is restored in onViewCreated, set by
     * onPositionChanged, and advanced by one when a share selection arrives.
     */
    private var position = 0
    /**
     * Replaced whenever the billing view model publishes related purchases. onTagSelected reads
     * it.
     */
    private var purchases: List<BillingSkuRelatedPurchases> = ArrayList()
    /**
     * Typed Any because entries other than VideoItem may appear. This same instance is given to
     * MySnapPagerHelper, so it is cleared and filled in place rather than reassigned.
     */
    private val videoList = ArrayList<Any>()
    private val fans = ArrayList<Fan>()

    private var isResumed: Boolean = false

    // 7 = "for you" feed, 8 = "following" feed
    private var feedType: Int = 7
    /**
     * Comes from the "extra" argument. Joined after feedType, it forms the repository cache key:
     * feed 8 with source "abc" uses "8abc".
     */
    private var sourceId: String = ""
    /**
     * Comes from the "extra2" argument and picks the starting page when there is no saved state.
     * currentVideoId is saved under "extra" in the instance state.
     */
    private var initialVideoId = ""
    private var currentVideoId = ""

    /**
     * Paging cursor sent to loadVideos. If the last entry is not a VideoItem, the entry before it
     * is used. For [ts 500, ts 400, non-video entry] the result is 400. An empty list gives
     * Long.MAX_VALUE, so the first request starts from the top.
     */
    private val lastTimestamp get() = if (videoList.isNotEmpty()) {
        val lastItem = videoList[videoList.lastIndex]
        if(lastItem is VideoItem) lastItem.timestamp else (videoList[videoList.lastIndex - 1] as VideoItem).timestamp
    } else {
        Long.MAX_VALUE
    }

    /**
     * Called after setupRecyclerView, because the observers use adapter. The observers are bound
     * to the view lifecycle.
     */
    private fun observeViewModels() {
        viewModel.resources.observe(viewLifecycleOwner) { resource ->
            val data = resource.data
            with(requireBinding()) {
                // Resource status: 0 loading, 1 loaded, 2 error, 3 nothing more to load
                when (resource.status) {
                    0 -> {
                        tvEmpty.visibility = View.GONE
                        container.visibility = View.GONE
                        loading.root.visibility = View.VISIBLE
                    }
                    2 -> {
                        container.visibility = View.GONE
                        loading.root.visibility = View.GONE
                        (requireActivity() as BaseActivity).showDialog(0, resource.message ?: "")
                    }
                    1, 3 -> {
                        container.visibility = View.VISIBLE
                        loading.root.visibility = View.GONE
                        if (requireActivity() is MainActivity) {
                            (requireActivity() as MainActivity).showBottomNav()
                        }
                    }
                }
            }
            // On the first non-empty page, the files and covers of up to two items are prefetched.
            // A one-item page gives subList(0, 1).
            data?.let {
                if (it.isEmpty()) {
                    requireBinding().tvEmpty.visibility = View.VISIBLE
                    listener?.onEmpty()
                } else {
                    requireBinding().tvEmpty.visibility = View.GONE
                    if (videoList.isEmpty()) {
                        viewModel.setFiles(it.map { it.file }.subList(0, min(2, it.size)))
                        viewModel.setCovers(it.map { it.coverStatic }.subList(0, min(2, it.size)))
                    }
                    // Pages are appended, and the adapter always receives the whole accumulated
                    // list.
                    videoList.addAll(it)
                    Log.d("11111", videoList.size.toString())
                    // Only feeds other than 7 are written to the cache, and onCreate removes the
                    // feed 7 entry, so that feed starts fresh each time.
                    if (feedType != 7) {
                        videoRepository.addItems(feedType.toString() + sourceId, it)
                    }
                    onDataReady()
                    adapter.replaceItems(videoList)
                }
                // LiveData redelivers its last value to a new observer. Resetting it here stops
                // the same page from being appended twice after the view is recreated.
                viewModel.resources.value = Resource.empty()
            }
        }

        // When a selection is reported, the current item's block state is refreshed and the list
        // advances one page if one exists. The flag is then reset to false, so each selection acts
        // once.
        shareViewModel.isSelected.observe(viewLifecycleOwner) {
            if (it!!) {
                adapter.refreshBlockState(position)
                if (position + 1 < adapter.itemCount) {
                    position += 1
                    requireBinding().container.smoothScrollToPosition(position)
                }
                shareViewModel.isSelected.value = false
            }
        }

        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) {
            this.purchases = it!!
            // Purchases are stored before consumePurchases runs, so onTagSelected sees the list as
            // it was published.
            billingViewModel.consumePurchases()
        }

        billingViewModel.fansLiveData.observe(viewLifecycleOwner) {
            fans.clear()
            fans.addAll(it)
            refreshAdapter()
        }
        // The fans observer is registered first, so the loaded list reaches the adapter's fan
        // buttons.
        billingViewModel.loadFans()

        // This only acts after onVideoClicked has set selectedVideo, whose follow speaks here only
        // when it fails. Clearing it makes one failure act once, and later updates are ignored.
        userDetailViewModel.userLiveData.observe(viewLifecycleOwner) { _ ->
            selectedVideo?.let {
                App.showToast(requireContext(), getString(R.string.error))
                adapter.unfollowAuthorOf(it)
                selectedVideo = null
            }
        }
    }

    /**
     * The adapter also serves as the container's cache manager. Cached items are set and the view
     * scrolls to the restored position before the snap helper is attached.
     */
    private fun setupRecyclerView() {
        with (requireBinding()) {
            adapter = VideoFeedAdapter(requireContext(), container, simpleCache, this@VideoFeedFragment, keyStorage)
            adapter.profile = keyStorage.profile
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.isItemPrefetchEnabled = true
            container.layoutManager = layoutManager
            container.adapter = adapter
            container.setCacheManager(adapter)
            container.setPlayerSelector(PlayerSelector.DEFAULT)
            adapter.replaceItems(videoList)
            container.scrollToPosition(position)
            val snapHelper = MySnapPagerHelper(videoList)
            snapHelper.attachToRecyclerView(container)
            tvForYou.setOnClickListener(::onForYouClicked)
            tvFollowing.setOnClickListener(::onFollowingClicked)
            adapter.attachSnapHelper(container, snapHelper)
            updateTabStyle()
        }
    }

    /**
     * Switching tabs empties videoList. lastTimestamp therefore becomes Long.MAX_VALUE and the
     * newest page of the new feed is requested. Tapping the tab that is already active does
     * nothing.
     */
    private fun onForYouClicked(v: View) {
        if (feedType != 7) {
            feedType = 7
            videoList.clear()
            adapter.currentPosition = 0
            adapter.replaceItems(ArrayList())
            viewModel.loadVideos(lastTimestamp, feedType, sourceId)
            updateTabStyle()
        }
    }

    private fun onFollowingClicked(v: View) {
        if (feedType != 8) {
            feedType = 8
            videoList.clear()
            adapter.currentPosition = 0
            adapter.replaceItems(ArrayList())
            viewModel.loadVideos(lastTimestamp, feedType, sourceId)
            updateTabStyle()
        }
    }

    private fun onLikeResult(videoItem: VideoItem, result: Int?) {
        // 2 = the like update failed
        if (result == 2) {
            adapter.refreshLikes(videoItem)
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If a load is neither in progress (0) nor finished (3), the next page is requested once the
     * user is within three items of the end. With 10 items, positions 7 to 9 request a page and
     * position 6 does not. This reads resources.value with !!, so resources must already hold a
     * value.
     */
    private fun preloadNextVideo() {
        if (viewModel.resources.value!!.status != 3 && viewModel.resources.value!!.status != 0) {
            if (position >= videoList.size - 3) {
                viewModel.loadVideos(lastTimestamp, feedType, sourceId)
            }
        }
        // Prefetches only the item just after the current one, and only if it is a VideoItem. At
        // position 9 of 10 nothing is prefetched.
        if (position < videoList.size - 1) {
            if (videoList[position + 1] is VideoItem) {
                Log.d("preLoadVideos", (videoList[position + 1] as VideoItem).id)
                viewModel.setFiles(mutableListOf((videoList[position + 1] as VideoItem).file))
                viewModel.setCovers(mutableListOf((videoList[position + 1] as VideoItem).coverStatic))
            }
        }

        listener?.onPreloaded()
    }

    private fun refreshAdapter() {
        adapter.fans = fans
        adapter.refreshFanButtons()
    }

    /**
     * The active tab gets full opacity and bold text. The other tab gets half opacity and regular
     * text.
     */
    private fun updateTabStyle() {
        val begin: TextView
        val end: TextView
        if (feedType == 7) {
            begin = requireBinding().tvForYou
            end = requireBinding().tvFollowing
        } else {
            begin = requireBinding().tvFollowing
            end = requireBinding().tvForYou
        }
        begin.alpha = 1f
        end.alpha = .5f
        begin.makeBold()
        end.removeBold()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement VideoFeedListener.
        listener = context as VideoFeedListener
    }

    /**
     * shareViewModel is scoped to the activity, so its selection state is shared beyond this
     * fragment. If "type" is missing, the feed type reads as 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userDetailViewModel = ViewModelProvider(this, userDetailViewModelFactory).get(UserDetailViewModel::class.java)
        viewModel = ViewModelProvider(this, videoItemViewModelFactory).get(VideoViewModel::class.java)
        updateViewModel = ViewModelProvider(this, updateViewModelFactory).get(UpdateViewModel::class.java)
        billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
        // Registering billingViewModel as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        lifecycle.addObserver(billingViewModel)
        shareViewModel = ViewModelProvider(requireActivity()).get(PickerViewModel::class.java)
        feedType = requireArguments().getInt("type")
        sourceId = requireArguments().getString("extra", "")
        initialVideoId = requireArguments().getString("extra2", "")
        currentVideoId = initialVideoId

        if(feedType == 7) {
            videoRepository.removeItems(feedType.toString() + sourceId)
        }
        videoList.clear()
        // Cached items for this feed and source fill videoList before any view exists, so
        // onViewCreated can locate the starting video in them.
        videoList.addAll(videoRepository.getCachedItems(feedType.toString() + sourceId))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra", currentVideoId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The last index whose id matches wins. With no match, position keeps its previous value.
        savedInstanceState?.let {
            currentVideoId = it.getString("extra")!!
            videoList.forEachIndexed { index, item ->
                if (item is VideoItem && item.id == currentVideoId) {
                    position = index
                }
            }
        } ?: run {
            videoList.forEachIndexed { index, item ->
                if (item is VideoItem && item.id == initialVideoId) {
                    position = index
                }
            }
        }
        setupRecyclerView()
        observeViewModels()
        if (videoList.isEmpty()) {
            viewModel.loadVideos(lastTimestamp, feedType, sourceId)
        } else {
            // A non-empty cached list is marked as loaded (1) by hand. This shows the container
            // and gives preloadNextVideo a status to read.
            viewModel.resources.value = Resource(1, null, null)
            preloadNextVideo()
        }
    }

    override fun onVideoLiked(video: VideoItem) {
        // Sets pendingPlay on the adapter and then forwards the like to the host.
        adapter.pendingPlay = true
        listener?.onVideoLiked(video)
    }

    override fun onKeywordSelected(videoId: String) {
        videoRepository.markWatched(videoId)
    }

    /**
     * Finds the first fan subscription id the user does not yet own. If a purchase entry with that
     * SKU exists, it stores modelId and opens the premium dialog. Otherwise nothing happens.
     */
    override fun onTagSelected(modelId: String) {
        val fanIds = fans.map { it.productID }
        ProductCatalog.fanSubIds
            .firstOrNull { !fanIds.contains(it) }
            ?.let { freeId ->
                purchases.firstOrNull { it.billingSkuDetails.skuID == freeId}?.let { fanPurchase ->
                    keyStorage.modelIdForFan = modelId
                    FanPremiumDialog.newInstance(fanPurchase.billingSkuDetails.skuID)
                        .show(requireActivity().supportFragmentManager, FanPremiumDialog.TAG)
                }

            }
    }

    /**
     * Updates the like optimistically. Unliking sends 1 and liking sends 0. For example, 10 likes
     * with userLiked 1 becomes 9 likes and sends 1. Each call adds a new observer on the returned
     * LiveData.
     */
    override fun onVideoSelected(videoItem: VideoItem) {
        var likes: Int = 0
        if (videoItem.userLiked == 1) {
            videoItem.userLiked = 0
            videoItem.likes += -1
            likes = 1
        } else {
            videoItem.userLiked = 1
            videoItem.likes += 1
        }
        updateViewModel.updateLiveData(videoItem.id, likes).observe(viewLifecycleOwner) {
            onLikeResult(videoItem, it)
        }
    }

    override fun onResult(postId: Int) {
        // postId is passed as the feed type for this load. videoList and feedType are left as they
        // are.
        viewModel.loadVideos(lastTimestamp, postId, sourceId)
    }

    override fun onUserNameClicked(videoId: String) {
        videoRepository.unblock(videoId)
    }

    override fun onRefresh() {
        // Jumps to the next item only if one exists after position.
        if (adapter.itemCount - 1 > position) {
            requireBinding().container.scrollToPosition(position + 1)
        }
    }


    override fun isShareEnabled(): Boolean {
        // Uses !!, so it assumes the fragment is attached.
        return listener!!.isShareEnabled()
    }

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.VIDEO
    }

    override fun onLinkCopied(videoId: String) {
        listener?.onLinkCopied(videoId)
    }

    override fun onVideoClicked(video: VideoItem) {
        // The user lookup's result is handled by the userLiveData observer in observeViewModels.
        selectedVideo = video
        userDetailViewModel.loadUser(video.authorId, true)
    }

    /**
     * The event logs the previous position, because this.position is only updated after logging.
     * Any Throwable raised in the block is caught and ignored. If one is raised, position is left
     * unchanged and nothing is preloaded.
     */
    override fun onPositionChanged(position: Int) {
        Log.d("onPageSelected", position.toString())
        try {
            // currentVideoId is tracked only for feeds other than 7. For feed 7, the saved state
            // keeps the initial id.
            if (feedType != 7) {
                val item = videoList[position]
                if (item is VideoItem) currentVideoId = item.id
            }
            AppUtils.logEvent(requireContext(), AmplitudeName.VIDEO_SWIPED.title, mapOf<String, String>(
                Pair("position", this.position.toString()),
            ), true)

            this.position = position
            preloadNextVideo()
        } catch (e: Throwable) {
        }
    }

    private fun onDataReady() {
    }

    /**
     * Callbacks the host activity supplies. They cover an empty feed, a finished preload, share
     * permission, link copying and likes.
     */
    interface VideoFeedListener {
        fun onEmpty()
        fun onPreloaded()
        fun isShareEnabled(): Boolean
        fun onLinkCopied(code: String)
        fun onVideoLiked(video: VideoItem)
    }

    companion object {
        /**
         * Argument keys: "type" is the feed type, "extra" is the source id, and "extra2" is the
         * starting video id.
         */
        fun newInstance(feedType: Int, id: String, childId: String): VideoFeedFragment {
            val args = Bundle()
            args.putInt("type", feedType)
            args.putString("extra", id)
            args.putString("extra2", childId)
            val fragment = VideoFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
