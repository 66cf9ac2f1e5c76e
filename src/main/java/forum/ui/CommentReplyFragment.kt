/*
 * Shows one forum comment above its paged replies, with an input bar for posting a new reply.
 * onCreate reads the CommentReplyRequest from the arguments and starts the paged feed in
 * ForumViewModel. onViewCreated wires the views and subscribes to four LiveData streams that drive
 * the load state, the list footer, the reply pages and the header comment. Likes on the header
 * comment and on replies show in the UI at once and are reverted when UpdateViewModel reports
 * status 2. Keyboard-driven margin changes reach the send bar only between onResume and onPause.
 */
package forum.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.Reply
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import app.chat2.AppPreferences
import app.feed.UpdateViewModel
import app.feed.UpdateViewModelFactory
import app.util.KeyboardAware
import app.util.KeyboardHeightProvider
import app.ui.base.BaseFragment
import app.ui.binding.CommentFragmentBinding
import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter
import forum.viewmodel.ForumViewModel
import forum.viewmodel.ForumViewModelFactory
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

/**
 * The host Context must implement ReplyListener; otherwise the cast in onAttach throws
 * ClassCastException.
 */
class CommentReplyFragment : BaseFragment<CommentFragmentBinding>(), ReplyClickListener, KodeinAware, KeyboardAware {

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val commentsViewModelFactory: ForumViewModelFactory by instance()
    private val updateViewModelFactory: UpdateViewModelFactory by instance()

    /**
     * Set in onAttach and cleared in onDetach; back and close taps do nothing while it is null.
     */
    private var listener: ReplyListener? = null
    /**
     * Filled in onCreate from the fragment arguments; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commentReplyRequest: CommentReplyRequest
    private lateinit var commentsViewModel: ForumViewModel
    private lateinit var updateViewModel: UpdateViewModel
    private lateinit var adapter: ReplyAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    /**
     * When true, the next adapter change scrolls to the last item and clears the flag.
     */
    private var scrollPending = false
    /**
     * A non-empty value makes the next adapter change call adapter.scrollToComment with it, after
     * which it is reset to empty.
     */
    private var mentionQuery = ""
    /**
     * Main-looper handler that delays the scroll after a successful send.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Header comment, taken from the request in onCreate; the like and profile handlers
     * dereference it with !!, so it must not be null when they run.
     */
    private var comment: Comment? = null
    /**
     * Reply being quoted; its id is sent as the parent id, and an empty string is sent when it is
     * null.
     */
    private var quotedReply: Reply? = null
    private var hasLoaded = false

    /**
     * Needs a non-null profile in keyStorage, and keyboardHeightProvider already created in
     * onCreate; otherwise it throws.
     */
    private fun setupViews() = with(requireBinding()) {
        ivBack.setOnClickListener(::onBackClicked)
        ivClose.setOnClickListener(::onCloseClicked)

        val user = keyStorage.profile!!
        if (user.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(ivAvatarUser, user.avatar)
        } else {
            ivAvatarUser.setImageResource(R.drawable.ic_default_photo)
        }

        adapter = ReplyAdapter(this@CommentReplyFragment, keyStorage.profile!!.id)
        adapter.setProfile(keyStorage.profile)
        rv.adapter = adapter
        adapter.attachLoadMoreListener(rv)
        layoutManager = LinearLayoutManager(requireContext())
        rv.layoutManager = layoutManager
        // Every kind of adapter change goes through refreshEmptyState, so the empty label and
        // pending scrolls follow both full page submissions and single-item updates.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            private fun refreshEmptyState() {
                val handler = Handler()
                // Scrolling waits 100 ms after the change, while the empty-state switch below
                // happens at once. A pending scroll wins over a mention search; for example, with
                // 12 items and scrollPending set, it scrolls to position 11 and leaves
                // mentionQuery for a later change.
                handler.postDelayed({
                    if (scrollPending && adapter.itemCount > 0) {
                        rv?.scrollToPosition(adapter.itemCount - 1)
                        scrollPending = false
                    } else if (mentionQuery.isNotEmpty()) {
                        if (rv != null) {
                            adapter.scrollToComment(mentionQuery, rv)
                        }
                        mentionQuery = ""
                    }
                }, 100)
                // With zero items the empty label replaces the list; any item brings the list
                // back.
                if (adapter.itemCount == 0) {
                    tvEmpty.visibility = View.VISIBLE
                    rv.visibility = View.GONE
                } else {
                    tvEmpty.visibility = View.GONE
                    rv.visibility = View.VISIBLE
                }
            }

            override fun onChanged() {
                super.onChanged()
                refreshEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                refreshEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                refreshEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                refreshEmptyState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                refreshEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                refreshEmptyState()
            }
        })
        loadingError.btnRetry.setOnClickListener(::onRetryClicked)
        llProfile.setOnClickListener(::onProfileClicked)
        llLikes.setOnClickListener(::onLikeClicked)
        ivSend.setOnClickListener { onSendClicked(this) }
        ivCloseQuote.setOnClickListener { onQuoteClosed(this) }
        // The send label turns pink while the input holds text and gray when it is empty;
        // onSendClicked also ignores empty text.
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (etInput.text.isNotEmpty()) {
                    ivSend.setTextColor(ContextCompat.getColor(requireContext(), R.color.pink5))
                } else {
                    ivSend.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
                }
            }

        })
        // Only starts the provider; this fragment receives callbacks once onResume sets it as the
        // listener.
        keyboardHeightProvider.start()
    }

    private fun onProfileClicked(view: View) {
        onAvatarClick(comment!!.userId, comment!!.userName)
    }

    /**
     * Updates the count and flag locally before the request, so the header reacts at once; addLike
     * and removeLike undo the change if the request fails.
     */
    private fun onLikeClicked(view: View) {
        if (comment!!.isLiked()) {
            comment!!.likes = comment!!.likes - 1
            comment!!.setLiked(false)
            removeLike()
        } else {
            comment!!.likes = comment!!.likes + 1
            comment!!.setLiked(true)
            addLike()
        }
        updateLikeViews()
    }

    private fun addLike() {
        // Status 2 is treated as failure: the +1 is undone and a toast is shown. Each tap attaches
        // a new observer to the returned LiveData, tied to the view lifecycle.
        updateViewModel.updateLiveData(comment!!.id.toString(), 4).observe(viewLifecycleOwner) {
            if (it == 2) {
                comment!!.likes = comment!!.likes - 1
                comment!!.setLiked(false)
                updateLikeViews()
                showErrorToast()
            }
        }
    }

    private fun removeLike() {
        // Mirror of addLike with code 5; on status 2 the -1 is undone.
        updateViewModel.updateLiveData(comment!!.id.toString(), 5).observe(viewLifecycleOwner) {
            if (it == 2) {
                comment!!.likes = comment!!.likes + 1
                comment!!.setLiked(true)
                updateLikeViews()
                showErrorToast()
            }
        }
    }

    private fun updateLikeViews() {
        // The count is formatted by AppUtils.formatCount into the likes string, and the heart icon
        // follows isLiked.
        val cText = String.format(requireBinding().ivLike.getContext().getString(R.string.comments_likes), AppUtils.formatCount(comment!!.likes))
        requireBinding().tvLike.setText(cText)
        requireBinding().ivLike.setImageResource(if (comment!!.isLiked()) R.drawable.ic_heart_filled else R.drawable.ic_heart_borderer)
    }

    private fun onQuoteClosed(binding: CommentFragmentBinding) {
        quotedReply = null
        binding.llQuote.visibility = View.GONE
    }

    /**
     * Empty text does nothing. A progress bar replaces the send button until any result arrives. A
     * null result is a failure that keeps the typed text and the quote. On success the keyboard
     * hides, the input clears, the quote closes and the reply goes to submitReply.
     */
    private fun onSendClicked(binding: CommentFragmentBinding) {
        val text = binding.etInput.text.toString()
        if (text.isNotEmpty()) {
            binding.ivSend.visibility = View.GONE
            binding.pbSend.visibility = View.VISIBLE
            // An empty parent id is sent when no reply is quoted.
            updateViewModel.sendReply(commentReplyRequest.commentId, quotedReply?.id ?: "", text).observe(this@CommentReplyFragment.viewLifecycleOwner) {
                binding.ivSend.visibility = View.VISIBLE
                binding.pbSend.visibility = View.GONE
                if (it == null) {
                    showErrorToast()
                } else {
                    AppUtils.hideKeyboard(requireActivity())
                    binding.etInput.setText("")
                    // Triggers the ivCloseQuote listener, which runs onQuoteClosed, so quotedReply
                    // is cleared before the next send.
                    binding.ivCloseQuote.callOnClick()

                    commentsViewModel.submitReply(it)
                    // The 300 ms delay lets submitReply reach the list before scrolling back to
                    // position 0.
                    handler.postDelayed({
                        scrollToTop(binding)
                    }, 300)
                }
            }
        }
    }

    private fun scrollToTop(binding: CommentFragmentBinding) {
        binding.rv.scrollToPosition(0)
    }

    private fun showErrorToast() {
        Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
    }

    private fun onBackClicked(view: View) {
        listener?.onBack()
    }

    private fun onCloseClicked(view: View) {
        listener?.onClose()
    }

    private fun onRetryClicked(view: View) {
        // Retry sends the same feed parameters that initFeed used in onCreate.
        commentsViewModel.updateFeedParams(3, 0, commentReplyRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request must be stored under EXTRA, as newInstance does; a missing or different
        // value makes this cast throw.
        commentReplyRequest = requireArguments().getSerializable(EXTRA) as CommentReplyRequest
        comment = commentReplyRequest.comment
        // Both ViewModels are scoped to this fragment, and initFeed runs on every onCreate with
        // the same request.
        commentsViewModel = ViewModelProvider(this, commentsViewModelFactory).get(ForumViewModel::class.java)
        commentsViewModel.initFeed(3, 0, commentReplyRequest)
        updateViewModel = ViewModelProvider(this, updateViewModelFactory).get(UpdateViewModel::class.java)
        // Created per fragment and disposed in onDestroy, so it outlives view recreation.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    /**
     * Observers are bound to viewLifecycleOwner, so they are dropped with the view and added again
     * on each onViewCreated.
     */
    private fun observeViewModel() {
        commentsViewModel.initialStateLiveData.observe(viewLifecycleOwner, this::onLoadStateChanged)
        commentsViewModel.listLoadingStateLiveData.observe(viewLifecycleOwner, this::onCommentsCountChanged)
        commentsViewModel.listLiveData.observe(viewLifecycleOwner, this::onCommentsPageSubmitted)
        commentsViewModel.mainObjectLiveData.observe(viewLifecycleOwner, this::onCommentUpdated)
    }

    /**
     * State 1 lets the list lay out again. A null state fails at integer!!. showViewState switches
     * between content, progress bar and retry block.
     */
    private fun onLoadStateChanged(integer: Int?) {
        if (integer == 3) {
            hasLoaded = true
        }
        val binding = requireBinding()
        if (integer == 1) {
            binding.rv.suppressLayout(false)
        }
        AppUtils.showViewState(integer!!, binding.llContent, binding.loadingError.progressBar, binding.loadingError.llRetry)
    }

    /**
     * Passes the list loading state to the adapter's footer; a null value throws.
     */
    private fun onCommentsCountChanged(loadStatus: Int?) {
        adapter.updateLoadStatus(loadStatus!!)
    }

    /**
     * The cast is unchecked, so a list of another element type is only caught when the adapter
     * reads its items.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onCommentsPageSubmitted(book: PagedList<*>?) {
        adapter.submitList(book as PagedList<Comment>)
    }

    /**
     * A load-more request from the adapter calls refresh on the ForumViewModel.
     */
    override fun onLoadMore() {
        commentsViewModel.refresh()
    }

    override fun onAvatarClick(id: String, title: String) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ReplyListener
    }

    /**
     * Paired with the creation in onCreate, so the provider lives as long as the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Shows the quote bar with the reply's text; the next send uses this reply's id as the parent.
     */
    override fun onReplyClick(reply: Reply) {
        quotedReply = reply
        requireBinding().llQuote.visibility = View.VISIBLE
        requireBinding().tvQuoteText.text = reply.text
    }

    override fun onQuoteClick(reply: Reply) {
    }

    /**
     * Clearing the listener stops margin updates while the fragment is not resumed.
     */
    override fun onPause() {
        super.onPause()
        keyboardHeightProvider.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setListener(this)
    }

    /**
     * Moves the send bar above the keyboard; llSend must use RelativeLayout.LayoutParams or the
     * cast throws.
     */
    override fun onBottomMarginChanged(bottomMargin: Int, height: Int) {
        val llSend = requireBinding().llSend
        val params = llSend.getLayoutParams() as RelativeLayout.LayoutParams
        params.bottomMargin = bottomMargin
        llSend.setLayoutParams(params)
    }

    override fun onLike(reply: Reply) {
        // Observed with the fragment lifecycle rather than the view's. When the result is 2, the
        // like is rolled back in the adapter.
        updateViewModel.updateLiveData(reply.id.toString(), 6).observe(this) {
            if (it == 2) {
                adapter.toggleLike(reply)
                showErrorToast()
            }
        }
    }

    /**
     * Same as onLike with code 7; toggleLike restores the adapter's like state on status 2.
     */
    override fun onUnlike(reply: Reply) {
        updateViewModel.updateLiveData(reply.id.toString(), 7).observe(this) {
            if (it == 2) {
                adapter.toggleLike(reply)
                showErrorToast()
            }
        }
    }

    /**
     * Only the like count is copied from the incoming comment. Author, text and date come from the
     * stored comment, and the avatar from the incoming one. For example, stored 10 likes and
     * incoming 12 make the header show 12, and a later tap moves it to 13 or 11.
     */
    private fun onCommentUpdated(item: Any?) {
        val comment = item as Comment
        this.comment?.likes = comment.likes
        val binding = requireBinding()
        binding.tvAuthor.text = this.comment!!.userName
        binding.tvComment.text = this.comment!!.text
        binding.tvDate.text = TimeFormatter.formatRelativeShort(this.comment!!.timestamp)
        if (comment.avatar.isNotEmpty()) {
            ImageLoader.loadImage(binding.ivAvatar, comment.avatar)
        } else {
            binding.ivAvatar.setImageResource(R.drawable.ic_default_photo)
        }
        updateLikeViews()
    }

    /**
     * Lets the host activity handle back and close taps.
     */
    interface ReplyListener {
        fun onClose()
        fun onBack()
    }

    companion object {

        private const val EXTRA = "extra"

        /**
         * Stores the request as a Serializable under EXTRA, where onCreate reads it back.
         */
        fun newInstance(commentReplyRequest: CommentReplyRequest): Fragment {
            val fragment: Fragment = CommentReplyFragment()
            val args = Bundle()
            args.putSerializable(EXTRA, commentReplyRequest)
            fragment.arguments = args
            return fragment
        }
    }
}
