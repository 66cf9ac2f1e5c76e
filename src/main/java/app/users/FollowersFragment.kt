/*
 * Shows a paged list of users for one tab, either followers or following, chosen by the "extra"
 * argument. onCreate reads that argument and builds three view models plus an adapter that
 * outlives the view; onViewCreated binds the RecyclerView and attaches the view-scoped observers.
 * The feed loads only once the activity-scoped HomeViewModel progress reaches this tab's index.
 * After that, FeedViewModel LiveData drive the skeleton, list contents and loading state. Follow
 * results and detail-screen results are published through the shared user LiveData, which feeds
 * changes back into the adapter.
 */
package app.users

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import app.chat2.AppPreferences
import feed.FeedViewModel
import feed.FeedViewModelFactory
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import userdetail.UserDetailViewModel
import userdetail.UserDetailViewModelFactory
import app.ui.binding.FollowersFragmentBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import app.util.AppUtils
import app.viewmodel.HomeViewModel

/**
 * The adapter calls back into this class for row, follow and camera taps.
 */
class FollowersFragment : BaseFragment<FollowersFragmentBinding>(), KodeinAware, UserListAdapter.UserClickListener {
    override val kodein by kodein()
    private val keyStorage: AppPreferences by instance()
    private val userDetailViewModelFactory: UserDetailViewModelFactory by instance()
    private val factory: FeedViewModelFactory by instance()

    private lateinit var feedViewModel: FeedViewModel
    private lateinit var sharedViewModel: HomeViewModel
    private lateinit var userDetailViewModel: UserDetailViewModel
    private lateinit var profile: Profile

    /**
     * onCreate overwrites this from the arguments; any value other than exactly "followers" gives
     * tab index 1.
     */
    private var listType = "followers"
    private var adapter: UserListAdapter? = null
    /**
     * Kept across view recreation, so a new view reattaches observers without calling initialize
     * again.
     */
    private var loadRequested = false
    private var refreshing = false
    private var tabIndex = 0
    private var skeleton: SkeletonScreen? = null
    /**
     * Only the most recently tapped user is kept for each flow: selectedUser for the detail screen
     * result, followUser for the follow result.
     */
    private var selectedUser: User? = null
    private var followUser: User? = null
    /**
     * Reset in onDestroyView so that the next view attaches its LiveData observers again.
     */
    private var viewObserversAttached = false
    private var emptyObserverRegistered = false
    /**
     * Registered as a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires. On RESULT_OK the returned "extra" int (default 0)
     * becomes the user's followed flag. The user is then published on the shared user LiveData,
     * and the observer below passes it to the adapter.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            selectedUser?.apply {
                val followed = result.data!!.getIntExtra("extra", 0)
                this.followed = followed
                sharedViewModel.user.value = this
            }
        }
    }

    override fun onDestroyView() {
        // The adapter survives into the next view, so its holders are released here with the old
        // view.
        adapter?.releaseHolders()
        viewObserversAttached = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModels()
    }

    private fun setupRecyclerView() {
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.tvEmpty.setText(
            if (listType == "followers") R.string.followers_empty
            else R.string.followers_following_empty
        )
        // The adapter outlives the view, so its observer is registered only once.
        if (emptyObserverRegistered) return
        emptyObserverRegistered = true
        // Every kind of data change is routed to updateEmptyView, so inserts, removals, moves and
        // full refreshes all re-evaluate whether the empty text shows.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateEmptyView()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                updateEmptyView()
            }

            override fun onChanged() {
                super.onChanged()
                updateEmptyView()
            }
        })
    }

    private fun observeViewModels() {
        // Loading waits until the shared progress reaches this tab's index: 0 for followers, 1 for
        // following. loadRequested makes initialize run only once per fragment instance, and the
        // three observers are attached once per view.
        sharedViewModel.progress.observe(viewLifecycleOwner) { progress ->
            if (loadRequested || (progress == 0 && listType == "followers")
                || (progress == 1 && listType == "following")
            ) {
                if (!viewObserversAttached) {
                    viewObserversAttached = true
                    if (!loadRequested) {
                        loadRequested = true
                        feedViewModel.initialize(listType)
                    }
                    // Each emission first removes any existing skeleton, so at most one is bound.
                    // A value of 0 marks refreshing, which hides the empty text. Any value other
                    // than 1 or 3 rebinds a skeleton over the list. For example, 2 shows a
                    // skeleton and also reports this tab's current key to the host activity. 1
                    // shows no skeleton, and the empty text then depends on the item count.
                    feedViewModel.initialStateLiveData.observe(viewLifecycleOwner) {
                        skeleton?.hide()
                        skeleton = null
                        refreshing = (it == 0)
                        if (it != 1 && it != 3) {
                            val skeletonResId = if (listType == "followers") {
                                R.layout.item_skeleton_follower
                            } else {
                                R.layout.item_skeleton_following
                            }
                            skeleton = Skeleton.bind(binding.rv)
                                .adapter(adapter)
                                .load(skeletonResId)
                                .show()
                            if (it == 2) {
                                (requireActivity() as BaseActivity)
                                    .notifyTabState(
                                        tabIndex,
                                        feedViewModel.getCurrentKey()
                                    )
                            }
                        }
                        updateEmptyView()
                    }
                    feedViewModel.pagedList.observe(viewLifecycleOwner) {
                        adapter?.submitList(it)
                    }
                    feedViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner) {
                        // A null loading state throws here.
                        adapter?.setLoadingState(it!!)
                        updateEmptyView()
                    }
                }
            }
        }
        // When the position equals this tab's index, the feed parameters are refreshed. The
        // position is then set to -1, which no tab index matches, so the request is consumed once.
        sharedViewModel.position.observe(viewLifecycleOwner) {
            if (it == tabIndex) {
                feedViewModel.updateParams(listType)
                sharedViewModel.position.value = -1
            }
        }
        // A null user throws on the !! below.
        sharedViewModel.user.observe(viewLifecycleOwner) {
            if (adapter != null) {
                adapter!!.updateUserFollowed(it!!)
            }
        }
    }

    private fun updateEmptyView() {
        // This can run from the adapter observer after the view is gone, so it returns when there
        // is no binding.
        val tvEmpty = nullableBinding?.tvEmpty ?: return
        if (refreshing) {
            tvEmpty.visibility = View.GONE
        } else {
            // For example, with refreshing false and 0 items the empty text is shown; with 3 items
            // it is hidden.
            tvEmpty.visibility = if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    private fun showErrorToast() {
        App.showToast(requireContext(), getString(R.string.error))
    }

    companion object {
        fun newInstance(type: String): Fragment {
            val fragment = FollowersFragment()
            val args = Bundle()
            // Stored under "extra", the same key onCreate reads back.
            args.putString("extra", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing or not a string.
        listType = requireArguments().getString("extra") as String
        // Requires a stored profile; a null one throws.
        profile = keyStorage.profile!!
        tabIndex = if ("followers" == listType) 0 else 1
        // The feed and follow view models are scoped to this fragment, while HomeViewModel is
        // scoped to the activity so the tabs and host share progress, position and user.
        feedViewModel =
            ViewModelProvider(this, factory).get(FeedViewModel::class.java)
        sharedViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        userDetailViewModel =
            ViewModelProvider(this, userDetailViewModelFactory).get(UserDetailViewModel::class.java)
        // Observed with the fragment as owner, not the view, so results still arrive while the
        // view is recreated. Status 2 toggles followed (1 becomes 0, anything else becomes 1),
        // redraws the row at realPosition and shows an error toast. Status 1 publishes the user.
        // Other statuses are ignored.
        userDetailViewModel.followResult.observe(this) {
            val user = followUser ?: return@observe
            if (it.status == 2) {
                if (user.followed == 1)
                    user.followed = 0
                else
                    user.followed = 1
                adapter?.notifyItemChanged(user.realPosition)
                showErrorToast()
            } else if (it.status == 1) {
                sharedViewModel.user.value = user
            }
        }
        loadRequested = false
        // Created once per fragment instance; the boolean is true only for the followers list.
        adapter =
            UserListAdapter(keyStorage, listType == "followers", this)
    }

    override fun onRowClick(user: User) {
        selectedUser = user
        activityLauncher.launch(
            UserDetailActivity.createIntent(requireContext(), user.id)
        )
    }

    override fun onFollowClick(user: User) {
        followUser = user
        // Passes whether the user is currently followed, as followed == 1.
        userDetailViewModel.follow(user.id, user.followed == 1)
    }

    override fun onCameraClick(user: User) {
        AppUtils.startCall(requireActivity(), keyStorage, user)
    }

    override fun onResume() {
        super.onResume()
        // Logs a different screen name for each list type on every resume.
        val name =
            if (listType == "followers") AmplitudeName.FOLLOWERS else AmplitudeName.FOLLOWING
        AppUtils.logScreen(requireContext(), name.title)
    }

    override fun getAmplitudeName() = AmplitudeName.EMPTY
}
