/*
 * Shows the paged comment list for one video, lets the user post a comment, like or unlike
 * comments and replies, and hands reply taps to the host. Setup runs in a fixed order: onCreate
 * builds both view models and the keyboard helper, then onViewCreated wires the views and starts
 * observing. ForumViewModel feeds the list, its loading states and the header count.
 * UpdateViewModel sends new comments and like actions and pushes live item updates into the
 * adapter. The host context must implement CommentActions, because onAttach casts to it and the
 * close and reply actions go through it.
 */
package app.comments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.binding.CommentsFragmentBinding
import app.util.AppUtils
import app.util.ImageLoader
import app.util.KeyboardAware
import app.util.KeyboardHeightProvider
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.ForumItemUpdate
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.forum.response.CommentsResponse
import app.chat2.AppPreferences
import forum.viewmodel.ForumViewModelFactory
import forum.viewmodel.ForumViewModel
import app.feed.UpdateViewModel
import app.feed.UpdateViewModelFactory
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Show comment list for video
 */
class CommentsFragment : BaseFragment<CommentsFragmentBinding>(), CommentItemListener, KodeinAware, KeyboardAware {

    /**
     * Kodein container taken from the surrounding Android context; the lazy instance() fields
     * below resolve through it on first use.
     */
    override val kodein by kodein()

    private val keyStorage: AppPreferences by instance()

    private val commentsViewModelFactory: ForumViewModelFactory by instance()

    private val updateViewModelFactory: UpdateViewModelFactory by instance()

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    /**
     * Assigned in onCreate; the lateinit fields below it are set in onCreate or setupViews and
     * must not be read earlier.
     */
    private lateinit var commentsViewModel: ForumViewModel
    private lateinit var updateViewModel: UpdateViewModel
    private lateinit var adapter: CommentAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    /**
     * Replaced in onCreate by the id passed through newInstance; it keys the feed, retries and
     * sent comments.
     */
    private var videoId = ""
    private var commentsResponse: CommentsResponse? = null
    /**
     * Bound to the main looper so the delayed scroll after sending runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Passed as the same value to initFeed, to the retry call and to adapter.setPageIndex, so all
     * three stay in step.
     */
    private var sortType = 1
    /**
     * Set in onAttach and cleared in onDetach, so the safe calls on it do nothing while detached.
     */
    private var listener: CommentActions? = null

    /**
     * Host contract: the fragment never opens the reply screen or closes itself, it only reports
     * these two events.
     */
    interface CommentActions {
        fun onReplySubmitted(request: CommentReplyRequest)
        fun onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without the "extra" argument; newInstance
        // always supplies it.
        videoId = requireArguments().getString("extra")!!

        commentsViewModel = ViewModelProvider(
            this,
            commentsViewModelFactory
        ).get(ForumViewModel::class.java)

        //init comments feed for the video
        commentsViewModel.initFeed(
            2,
            sortType,
            videoId
        )

        // Both view models are scoped to this fragment, so they survive configuration changes
        // along with it.
        updateViewModel = ViewModelProvider(
            this,
            updateViewModelFactory
        ).get(UpdateViewModel::class.java)

        //init category for updater
        updateViewModel.category = 2

        //subscribe for updates
        updateViewModel.initCommentSub()

        // Created here so setupViews can call start() on it; dispose() in onDestroy pairs with
        // this creation.
        keyboardHeightProvider = KeyboardHeightProvider(this.requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // The keyboard callback is registered only while resumed, so onBottomMarginChanged, which
        // needs the binding, is not called after pause.
        keyboardHeightProvider.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement CommentActions.
        listener = context as CommentActions
    }

    /**
     * Apply initial loading state to the views
     */
    private fun applyLoadingState(loadingState: Int?) {
        val b = requireBinding()
        // A null state throws here; otherwise AppUtils picks which of the list, progress bar and
        // retry block is visible.
        AppUtils.showViewState(loadingState!!, b.llComments, b.loadingError.progressBar, b.loadingError.llRetry)
    }

    private fun onCloseClicked() {
        listener?.onClose()
    }

    /**
     * Observe loading changed
     */
    private fun onLoadingChanged(loadingState: Int?) {
        // Any state other than 1 leaves the recycler's layout suppression unchanged, and every
        // state is still forwarded to the adapter.
        if (loadingState == 1){
            //enable scrolling
            requireBinding().rv.suppressLayout(false)
        }
        adapter.updateLoadState(loadingState!!)
    }

    /**
     * Observe comments paged list
     */
    private fun onCommentsPaged(commentList: PagedList<Comment>) {
        adapter.submitList(commentList)
    }

    /**
     * Observe top comment info
     */
    private fun onCommentsLoaded(data: Any?) {
        // Throws if the emitted object is not a CommentsResponse; the count fills the format
        // placeholder in R.string.comments.
        commentsResponse = data as CommentsResponse
        requireBinding().tvCommentsCount.text =
            String.format(
                getString(R.string.comments),
                data.comments
            )
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
     * and added again when the view is recreated.
     */
    private fun observeViewModels() {
        //observe loading state
        commentsViewModel.initialStateLiveData.observe(viewLifecycleOwner, ::applyLoadingState)

        //observe list loading state
        commentsViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner, ::onLoadingChanged)

        //observe list live data
        commentsViewModel.listLiveData.observe(viewLifecycleOwner) { commentList ->
            onCommentsPaged(commentList as PagedList<Comment>)
        }

        //observe top comment info
        commentsViewModel.mainObjectLiveData.observe(
            viewLifecycleOwner,
            ::onCommentsLoaded
        )

        updateViewModel.updates.observe(viewLifecycleOwner, ::onCommentsUpdated)
    }

    private fun setupViews() {
        val b = requireBinding()

        b.ivClose.setOnClickListener{onCloseClicked()}

        //init adapter & set it to recycler
        adapter = CommentAdapter(this)
        // The adapter gets the stored profile before it is attached, so rows can be bound with it
        // from the first layout.
        adapter.setProfile(keyStorage.profile)
        b.rv.adapter = adapter

        adapter.attachLoadMoreListener(b.rv)
        adapter.setPageIndex(sortType)

        //init recycler layout manager
        layoutManager = LinearLayoutManager(requireContext())
        b.rv.layoutManager = layoutManager

        //clear comments count text
        b.tvCommentsCount.text = ""

        // Throws if no profile is stored; the screen assumes a signed-in user.
        val profile = keyStorage.profile!!

        //load user pic
        if (profile.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(b.ivAvatar, profile.avatar)
        } else {
            b.ivAvatar.setImageResource(R.drawable.ic_default_photo)
        }

        //show/hide empty text view
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            private fun updateEmptyState(){
                if (adapter.itemCount == 0){
                    b.tvEmpty.visibility = View.VISIBLE
                    b.rv.visibility = View.GONE
                } else {
                    b.tvEmpty.visibility = View.GONE
                    b.rv.visibility = View.VISIBLE
                }
            }

            override fun onChanged() {
                super.onChanged()
                updateEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                updateEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyState()
            }
        })

        //retry button
        b.loadingError.btnRetry.setOnClickListener {
            onRetryClicked()
        }

        //send comment on click
        b.ivSend.setOnClickListener {
            onSendClicked(b)
        }

        //change color of send button regarding text state
        b.etInput.addTextChangedListener(CommentTextWatcher(b, this))

        // Runs last, after the keyboard helper was created in onCreate; margin updates then reach
        // onBottomMarginChanged while resumed.
        keyboardHeightProvider.start()
    }

    /**
     * retry button on click
     */
    private fun onRetryClicked(){
        // Repeats the same feed parameters that onCreate used, so a retry reloads the same video
        // and sort.
        commentsViewModel.updateFeedParams(2, sortType, videoId)
    }

    /**
     * send button clicked
     */
    private fun onSendClicked(
        b: CommentsFragmentBinding
    ){
        val text = b.etInput.text.toString()
        // Empty input is ignored. Otherwise the send icon is swapped for a spinner until
        // onSendResult restores it.
        if (text.isNotEmpty()) {

            b.ivSend.visibility = View.GONE
            b.pbSend.visibility = View.VISIBLE

            // Each tap starts a new send and observes the live data it returns.
            updateViewModel.sendComment(videoId, text).observe(viewLifecycleOwner) {
                onSendResult(b, it)
            }
        }
    }

    /**
     * Send comment result
     */
    private fun onSendResult(
        b: CommentsFragmentBinding,
        data: CommentTop?
    ){

        // The controls are restored first, whatever the outcome; a null result counts as failure.
        b.ivSend.visibility = View.VISIBLE
        b.pbSend.visibility = View.GONE

        if (data != null) {

            //hide keyboard
            AppUtils.hideKeyboard(requireActivity())

            //clear text input
            b.etInput.setText("")

            //add comment to list
            commentsViewModel.submitCommentTop(data)

            //scroll to top
            mainHandler.postDelayed({
                scrollToTop(b)
            }, 300)
        } else {
            showError()
        }

    }

    /**
     * Scroll to top
     */
    private fun scrollToTop(b: CommentsFragmentBinding){
        b.rv.scrollToPosition(0)
    }

    //----------------
    /** @CommentAdapter callbacks **/
    //----------------

    override fun onLoadMore() {
        // The adapter's load-more request is served by refreshing the view model rather than by a
        // page call in this file.
        commentsViewModel.refresh()
    }

    override fun onLikeComment(comment: Comment) {
        // Each of the four like actions sends the comment id with its own code (4, 5, 6 or 7) and
        // observes the result with the fragment as lifecycle owner, not the view.
        updateViewModel.updateLiveData(
            comment.id,
            4
        ).observe(this) {
            onCommentHidden(comment, it)
        }
    }

    override fun onUnlikeComment(comment: Comment) {
        updateViewModel.updateLiveData(
            comment.id,
            5
        ).observe(this) {
            onCommentRemoved(comment, it)
        }
    }

    override fun onUnlikeReply(comment: Comment) {
        updateViewModel.updateLiveData(
            comment.id,
            7
        ).observe(this){
            onCommentDeleteResult(comment, it)
        }
    }

    override fun onLikeReply(comment: Comment) {
        updateViewModel.updateLiveData(
            comment.id,
            6
        ).observe(this){
            onCommentBlocked(comment, it)
        }
    }

    /**
     * Left empty, so user taps from the adapter do nothing here.
     */
    override fun onUserClick(id: String, title: String) {
    }

    override fun onCommentClick(comment: Comment) {
        val request = CommentReplyRequest()
        // Builds the reply request from the current profile id, a fixed timestamp value and the
        // tapped comment, then passes it to the host; the !! throws if no profile is stored.
        request.id = keyStorage.profile!!.id
        request.timestamp = 9999999999999L
        request.commentId = comment.id
        request.comment = comment
        listener?.onReplySubmitted(request)
    }


    //----------------
    /** @UpdateViewModel callback **/
    //----------------

    /**
     * Comments updated
     */
    private fun onCommentsUpdated(comments: HashMap<String, ForumItemUpdate>?) {
        // A null map throws here; an empty map is ignored. Setting the value to an empty map below
        // re-triggers this observer, but the empty check stops it there.
        if (comments!!.isNotEmpty()){
            Log.d(
                "444444",
                "updateComments"
            )
            adapter.applyForumUpdates(comments)

            //notify to viewModel that we already show this comments
            updateViewModel.updates.value = HashMap()
        }
    }

    /**
     * Comment like failed: revert the like state and show an error
     */
    private fun onCommentHidden(
        comment: Comment,
        data: Int?
    ){
        // Only a result of 2 acts, undoing the optimistic like change through toggleLike; any
        // other value, null included, leaves the list as it is.
        when (data) {
            2 -> {
                adapter.toggleLike(comment)
                showError()
            }
        }
    }

    /**
     * Reply like failed: revert the like state and show an error
     */
    private fun onCommentBlocked(comment: Comment, data: Int?){
        when (data) {
            2 -> {
                adapter.toggleLike(comment)
                showError()
            }
        }
    }

    /**
     * Comment unlike failed: revert the like state and show an error
     */
    private fun onCommentRemoved(comment: Comment, data: Int?){
        when (data) {
            2 -> {
                adapter.toggleLike(comment)
                showError()
            }
        }
    }

    /**
     * Reply unlike failed: revert the like state and show an error
     */
    private fun onCommentDeleteResult(comment: Comment, data: Int?){
        when (data) {
            2 -> {
                adapter.toggleLike(comment)
                showError()
            }
        }
    }

    //----------------
    /** @KeyboardAware callback **/
    //----------------

    override fun onBottomMarginChanged(bottomMargin: Int, height: Int) {
        val b = requireBinding()
        // The cast assumes llSend sits in a RelativeLayout; assigning layoutParams again asks the
        // view to lay out with the new margin.
        val lp = b.llSend.layoutParams as RelativeLayout.LayoutParams
        lp.bottomMargin = bottomMargin
        b.llSend.layoutParams = lp
    }

    //----------------
    /** service methods **/
    //----------------

    /**
     * Show some error
     */
    private fun showError(){
        // Shared by the send path and all four like handlers.
        Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Creates new instance of this fragment
         */
        fun newInstance(videoId: String): Fragment {
            // Stores the id under "extra", the same key onCreate reads.
            return CommentsFragment().apply {
                arguments = Bundle().apply {
                    putString("extra", videoId)
                }
            }
        }
    }

    /**
     * Text watcher for changing color of send button wrt text length
     */
    private class CommentTextWatcher(
        private val binding: CommentsFragmentBinding,
        private val fragment: CommentsFragment
    ): TextWatcher {
        /**
         * Reads the field text from the binding rather than the editable argument; any non-empty
         * text turns the send button pink, and empty text turns it gray.
         */
        override fun afterTextChanged(editable: Editable?) {
            val text = binding.etInput.text
            if (text.isNotEmpty()){
                //apply pink color to send button
                binding.ivSend.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.pink5)
                )
            } else {
                //apply gray color to send button
                binding.ivSend.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.gray)
                )
            }
        }

        /**
         * Required by TextWatcher; only afterTextChanged does work here.
         */
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

    }

}
