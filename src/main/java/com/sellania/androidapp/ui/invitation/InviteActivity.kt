/*
 * Shows the invite screen, which combines a paged list of referred users from a `FeedViewModel`
 * initialized with "ref" and a share button backed by `InviteViewModel`'s code request. Pressing
 * the button shares the cached code URL through a chooser, or requests a code first; a successful
 * result then opens the chooser from the observer. Both view models must exist before
 * `observeViewModels` runs, and `setupViews` attaches the adapter before any list is observed. A
 * feed initial state of 2 calls `showDialogOrDefer`, and the `onResult` callback invalidates the
 * feed data source.
 */
package com.sellania.androidapp.ui.invitation

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.applyYellowShimmer
import app.ui.base.BaseActivity
import app.ui.binding.InviteBinding
import app.ui.dialog.ErrorDialog
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.RefUser
import com.sellania.androidapp.data.model.response_request.ResponseCode
import com.sellania.androidapp.data.model.response_request.ResponseRefList
import feed.FeedViewModel
import feed.FeedViewModelFactory
import org.kodein.di.generic.instance
import app.invitation.ui.InviteViewModel
import app.invitation.ui.InviteViewModelFactory

class InviteActivity : BaseActivity(), ErrorDialog.OnDialogListener,
    InviteRefAdapter.OnRefClickListener {

    private val factory: FeedViewModelFactory by instance()
    private val inviteViewModelFactory: InviteViewModelFactory by instance()

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.INVITATION
    }

    private lateinit var feedViewModel: FeedViewModel
    private lateinit var inviteViewModel: InviteViewModel
    private lateinit var binding: InviteBinding
    /**
     * Built at field initialization with this activity as its click listener; it is attached to
     * the RecyclerView in `setupViews`.
     */
    private var inviteAdapter = InviteRefAdapter(this)
    private var responseCode: ResponseCode? = null

    private fun observeViewModels() {
        // Resource status: 0 loading, 1 success, 2 error
        // A result the retained view model already held was acted on before the configuration change.
        val delivered = inviteViewModel.getCodeResult().value
        inviteViewModel.getCodeResult().observe(this, {
            // The overlay shows only while the status is 0; success and error both hide it.
            binding.loading.root.isVisible = it.status == 0
            when (it.status) {
                1 -> {
                    responseCode = it.data
                    // Compared by identity because LiveData hands an existing value to a new
                    // observer. After rotation, that `delivered` object restores `responseCode`
                    // without reopening the chooser, and only a newly posted result shares.
                    if (it !== delivered) shareInvite()
                }
                2 -> {
                    val msg = getString(R.string.error)
                    App.showToast(this, msg)
                }
            }
        })

        feedViewModel.initialize("ref")

        feedViewModel.mainLiveData.observe(this, {
            // This is a plain cast, so a value of another type would throw `ClassCastException`
            // here.
            handleRefList(it as ResponseRefList)
        })

        feedViewModel.initialStateLiveData.observe(this, {
            // Content is shown only for initial states 1 and 3; every other state shows
            // `rlLoading`. For example, 2 keeps the loading layout visible and also raises the
            // dialog.
            binding.rlLoading.isVisible = it != 1 && it != 3
            binding.llContent.isVisible = !binding.rlLoading.isVisible
            if (it == 2) {
                showDialogOrDefer(4, "")
            }
        })

        feedViewModel.pagedList.observe(this, {
            @Suppress("UNCHECKED_CAST")
            inviteAdapter.submitList(it as PagedList<RefUser>)
        })

        feedViewModel.listLoadingStateLiveData.observe(this, {
            // A null loading state would throw here because of `!!`.
            inviteAdapter.setMode(it!!)
        })
    }

    private fun setupViews() {
        with(binding) {
            ivBack.setOnClickListener { onBackPressed() }
            clButton.setOnClickListener {
                // `responseCode` is only ever set from a status-1 result, so the first tap
                // requests a code and the share happens later in the observer.
                if (responseCode != null) {
                    shareInvite()
                } else {
                    inviteViewModel.getCode()
                }
            }
            shimmer.applyYellowShimmer()
            shimmer.startShimmerAnimation()
        }

        with(binding.rv) {
            layoutManager = LinearLayoutManager(this@InviteActivity)
            adapter = inviteAdapter
        }
    }

    private fun shareInvite() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // Both callers reach this only after `responseCode` has been assigned or checked for null.
        intent.putExtra(Intent.EXTRA_TEXT, responseCode!!.url)
        startActivity(Intent.createChooser(intent, getString(R.string.invite_friends)))
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        feedViewModel =
            ViewModelProvider(this, factory)[FeedViewModel::class.java]
        inviteViewModel =
            ViewModelProvider(this, inviteViewModelFactory)[InviteViewModel::class.java]

        setupViews()
        observeViewModels()
    }

    private fun handleRefList(refList: ResponseRefList) {
        // `llInviteSent` and `clHeader` are both shown only when the referral list is empty.
        binding.llInviteSent.isVisible = refList.list.isEmpty()
        updateHeaderVisibility(refList)
    }

    private fun updateHeaderVisibility(refList: ResponseRefList) {
        binding.clHeader.isVisible = refList.list.isEmpty()
    }

    override fun onRefClick(refUser: RefUser) {

    }

    override fun onResult(alertType: Int) {
        // Invalidating the data source makes the paged list load again from the start.
        feedViewModel.invalidateDataSource()
    }

}
