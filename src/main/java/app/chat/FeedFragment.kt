/*
 * Shows a paged list of users under four filter tabs, where each tab index maps to a parameter
 * string sent to FeedViewModel. The activity-scoped HomeViewModel gates startup: once its progress
 * reaches 1, the fragment starts the feed and observes three streams. Those are the feed state,
 * which drives a skeleton placeholder and error handling; the paged list; and the list-loading
 * mode. An adapter data observer keeps an empty-state label in sync with those changes. Row
 * callbacks start a call or open user details, and a chat-creation result picks between the
 * activity's chat opener and this fragment's own.
 */
package app.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import app.chat2.AppPreferences
import feed.FeedViewModel
import feed.FeedViewModelFactory
import com.sellania.androidapp.ui.chat.ChatActivity
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import app.util.AppUtils
import app.viewmodel.HomeViewModel
import app.ui.binding.HistoryFragmentBinding
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import java.util.ArrayList

class FeedFragment : BaseFragment<HistoryFragmentBinding>(), KodeinAware,
    CallHistoryAdapter.UserClickListener, View.OnClickListener {
    private lateinit var feedViewModel: FeedViewModel
    private lateinit var sharedViewModel: HomeViewModel
    private lateinit var chatViewModel: ChatViewModel
    /**
     * Holds the placeholder currently laid over rv, or null; each mainLiveData emission hides and
     * clears it before deciding whether to show a new one.
     */
    private var skeletonScreen: SkeletonScreen? = null
    private var feedAdapter: CallHistoryAdapter? = null
    /**
     * Kept so onDestroyView can remove this exact instance from the adapter, which is created in
     * onCreate and outlives each view.
     */
    private var emptyObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * True only while the last mainLiveData state was 0; refreshEmptyView keeps the empty label
     * hidden meanwhile.
     */
    private var isLoading = false
    /**
     * Index into both tabTextViews and tabNames, so it ranges from 0 to 3.
     */
    private var selectedTab = 0
    private var tabTextViews: ArrayList<TextView> = ArrayList()
    private var chatUser: User? = null
    /**
     * Starts false, so a stored hasFan of true causes one full rebind on the first onResume.
     */
    private var lastSavedValue = false

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        feedViewModel = ViewModelProvider(this, factory).get(
            FeedViewModel::class.java
        )
        sharedViewModel = ViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        )
        chatViewModel = ViewModelProvider(this, chatViewModelFactory).get(
            ChatViewModel::class.java
        )
        // Built here rather than in setupViews, so the same adapter and its list are reattached to
        // each new RecyclerView.
        feedAdapter = CallHistoryAdapter(keyStorage, this)
    }

    private fun setupViews() = with(requireBinding()) {
        // Resetting to 0 makes selectTab(0) below a same-tab call: it only paints tab 0 as
        // selected and skips loadFeed, leaving the first load to initialize in observeViewModels.
        selectedTab = 0
        rv.adapter = feedAdapter
        rv.layoutManager = LinearLayoutManager(requireContext())
        tabTextViews = arrayListOf(
            tvAll2,
            tvActive,
            tvRandom,
            tvPrivate
        )
        // The tag stores each tab's index for onClick to pass to selectTab, so this order must
        // match tabNames.
        for ((index, tabTextView) in tabTextViews.withIndex()) {
            tabTextView.tag = index
            tabTextView.setOnClickListener(this@FeedFragment)
        }
        selectTab(selectedTab)
        with(feedAdapter) {
            // Every kind of adapter change re-evaluates the empty label, covering paged inserts as
            // well as full refreshes and removals.
            this?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    refreshEmptyView()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    refreshEmptyView()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    refreshEmptyView()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    refreshEmptyView()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    refreshEmptyView()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    refreshEmptyView()
                }
            }.also { emptyObserver = it })
        }
    }


    private fun openChat(userId: String) {
        startActivity(
            ChatActivity.createIntent(requireContext(), userId).apply {
                // With both flags, an existing ChatActivity on the back stack has the activities
                // above it cleared and is reused instead of a new instance being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        )
    }

    private fun selectTab(tab: Int) {
        // Example: with tab 2 selected, tapping tab 3 repaints tab 2 as unselected and tab 3 as
        // selected, then loads "private". Tapping tab 2 again repaints it twice and returns
        // without reloading.
        var prevTab = selectedTab
        var sameTab = tab == prevTab
        tabTextViews[prevTab].setBackgroundResource(R.drawable.bg_purple_light_1_border_purple_light4_radius_20)

        selectedTab = tab
        tabTextViews[selectedTab].setBackgroundResource(R.drawable.bg_yellow_light_border_yellow_radius_20)
        if (sameTab) return
        loadFeed()
    }

    private fun refreshEmptyView() {
        // When getBinding yields null, the label is left untouched.
        val b = getBinding() ?: return
        val emptyView = b.tvEmpty ?: return
        emptyView.visibility =
            if (!isLoading && feedAdapter!!.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun loadFeed() {
        // For example, selectedTab 1 sends "online".
        feedViewModel.updateParams(tabNames[selectedTab])
    }

    private var tabNames =
        arrayOf("all","online","random","private");

    private var layouts: Array<LinearLayout> = arrayOf()

    private var views: Array<View> = arrayOf()

    override fun onDestroyView() {
        // The observer is unregistered here and registered again in the next setupViews, so the
        // long-lived adapter never accumulates observers tied to old views.
        emptyObserver?.let { feedAdapter?.unregisterAdapterDataObserver(it) }
        emptyObserver = null
        feedAdapter?.releaseHolders()
        super.onDestroyView()
    }

    private fun observeViewModels() {

        sharedViewModel.progress.observe(viewLifecycleOwner, {
            // Only a value of exactly 1 starts the feed; null or any other value does nothing.
            if (it != null && it == 1) {
                feedViewModel.initialize(tabNames[selectedTab])
                feedViewModel.mainLiveData.observe(viewLifecycleOwner, Observer { state ->
                    if (skeletonScreen != null) {
                        skeletonScreen!!.hide()
                    }
                    skeletonScreen = null
                    isLoading = state == 0

                    // States 1 and 3 show the list without a skeleton placeholder
                    if (state != 1 && state != 3) {
                        skeletonScreen = Skeleton.bind(requireBinding().rv)
                            .adapter(feedAdapter)
                            .load(R.layout.item_skeleton_history)
                            .show()
                        // In state 2 the skeleton still shows, and the error is also handed to the
                        // host activity with code 1 and the current key.
                        if (state == 2) {
                            (requireActivity() as BaseActivity).handleError(1, feedViewModel.getCurrentKey())
                        }
                    }
                    refreshEmptyView()
                })
                feedViewModel.pagedList.observe(viewLifecycleOwner, Observer { pagedList ->
                    feedAdapter?.submitList(pagedList)

                })

                // The empty label is refreshed here too, so it follows mode changes as well as
                // list changes.
                feedViewModel.listLoadingStateLiveData.observe(
                    viewLifecycleOwner,
                    Observer { mode ->
                        feedAdapter?.setMode(mode!!)
                        refreshEmptyView()
                    })
            }
        })

        sharedViewModel.toggleEvent.observe(viewLifecycleOwner, Observer {
            // A re-attached observer receives the last event again, but it is handled only once.
            if (it != null && it.getContentIfNotHandled() == true) {
                // Reloads the current tab with the same parameter string.
                feedViewModel.updateParams(tabNames[selectedTab])
            }
        })

        chatViewModel.createChatResult.observe(viewLifecycleOwner, Observer {
            // Status 0 shows the loading overlay; any other status hides it.
            requireBinding().loading.root.visibility = if (it!!.status == 0) View.VISIBLE else View.GONE
            if (it.status == 2) {
                App.showToast(
                    requireContext(),
                    getString(R.string.error)
                )
            } else if (it.status == 1) {
                chatUser?.run {
                    // A data value of true routes to the activity's openChat, and false to this
                    // fragment's openChat with its flags.
                    val shouldShowAd = it.data!!
                    if (shouldShowAd) {
                        (requireActivity() as BaseActivity).openChat(id)
                    } else {
                        openChat(this.id)
                    }
                    // Resetting the value stops LiveData from replaying this consumed success to
                    // an observer attached later, such as after view recreation.
                    chatViewModel.createChatResult.value = Resource.empty()

                }
            }
        })
    }

    override val kodein: Kodein by kodein()
    /**
     * Resolved lazily through kodein; first used in onCreate when the adapter is built.
     */
    private val keyStorage: AppPreferences by instance()
    private val factory: FeedViewModelFactory by instance()
    private val chatViewModelFactory: ChatViewModelFactory by instance()

    override fun onCallUser(user: User) {
        AppUtils.startCall(requireActivity(), keyStorage, user)
    }

    override fun onChatUser(user: User) {
        startActivity(UserDetailActivity.createIntent(requireContext(), userId = user.id))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvAll2, R.id.tvActive, R.id.tvRandom, R.id.tvPrivate -> selectTab(v.tag as Int)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebound only when the stored flag differs from the last value seen, so an
        // unchanged flag costs nothing on resume.
        if (keyStorage.hasFan != lastSavedValue){
            lastSavedValue = keyStorage.hasFan
            feedAdapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views and adapter observer are set up before subscribing, because observer callbacks
        // use the binding, the tabs and feedAdapter.
        setupViews()
        observeViewModels()
    }


    companion object
}
