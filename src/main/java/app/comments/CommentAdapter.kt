/*
 * Shows a paged list of top-level comments in a RecyclerView, each row drawing the comment and up
 * to three of its replies, plus a loading footer row while a page is pending. The scroll listener
 * asks the CommentItemListener for the next page and moves the adapter into LOADING, which inserts
 * the footer and blocks further requests until the caller sets the state back to IDLE through
 * updateLoadState. Like taps in a row change the comment's count and flag in place, redraw that
 * row's like views and report the change to the listener. Like changes that come from elsewhere
 * are merged in through applyForumUpdates. The row positions recorded during binding are what
 * toggleLike later uses to refresh a row.
 */
package app.comments

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import app.ui.binding.CommentTopBinding
import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.ForumItemUpdate
import com.sellania.androidapp.data.model.video.forum.Reply
import androidx.paging.PagedListAdapter

class CommentAdapter(private val commentClickListener: CommentItemListener) :
    PagedListAdapter<Comment, RecyclerView.ViewHolder>(Comment.DIFF_CALLBACK) {

    companion object {
        private val TAG: String = CommentAdapter::class.java.simpleName
    }

    /**
     * Starts as LOADING, so the footer row is shown before the first page arrives. The scroll
     * listener requests nothing until updateLoadState(IDLE) is called.
     */
    private var loadState: Int = LoadState.LOADING
    private var pageIndex = 1
    /**
     * Number of rows before the end of the list at which the next page is requested.
     */
    private val prefetchDistance = 3
    private var profile: Profile? = null

    /**
     * Requests the next page while the list is scrolled, using the layout manager that the
     * RecyclerView has at construction.
     */
    inner class LoadMoreScrollListener(recyclerView: RecyclerView) :
        RecyclerView.OnScrollListener() {

        /**
         * Read once, so the layout manager must be set on the RecyclerView before
         * attachLoadMoreListener is called. A layout manager that is not a LinearLayoutManager
         * fails this cast.
         */
        private val layoutManager: LinearLayoutManager? =
            recyclerView.layoutManager as LinearLayoutManager?

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val totalItemCount = layoutManager?.itemCount ?: 0

            val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0

            // Ask for the next page once the end of the list comes within reach
            if (loadState == LoadState.IDLE
                && totalItemCount <= lastVisibleItem + prefetchDistance
            ) {
                // Switching to LOADING before notifying means later scroll events fail the IDLE
                // check, so each page is requested once. For example, with 20 rows and row 17 as
                // the last visible one, 20 <= 17 + 3 holds and a load starts.
                updateLoadState(LoadState.LOADING)
                commentClickListener.onLoadMore()
            }
        }
    }

    override fun getItemCount(): Int {
        // Adds one footer row after the paged items only while loading.
        return super.getItemCount() + if (isLoading()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The footer is always the last position. It is tested first so that getItem is never
            // asked for a position past the paged items.
            isLoading() && position == itemCount - 1 -> {
                LoadState.ITEM_LOADING
            }
            // Only visible CommentTop items get the comment layout. Null placeholders, hidden top
            // comments and any other Comment fall through to the ad layout, which onBindViewHolder
            // leaves unbound.
            getItem(position) is CommentTop && (getItem(position) as CommentTop).isVisible -> {
                LoadState.ITEM_COMMENT_TOP
            }
            else -> {
                LoadState.ITEM_AD
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            LoadState.ITEM_COMMENT_TOP -> {
                val viewHolder = holder as CommentViewHolder
                val commentTop = getItem(position) as CommentTop
                // Replies are drawn inside their top comment's row, so they share its position. A
                // top comment at row 4 with two replies gives all three comments position 4, and
                // toggleLike on any of them refreshes row 4.
                commentTop.position = position
                for (comment in commentTop.replyList) {
                    comment.position = position
                }

                viewHolder.bindTopComment(commentTop)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LoadState.ITEM_COMMENT_TOP -> {
                val itemBinding = CommentTopBinding.inflate(inflater, parent, false)
                CommentViewHolder(itemBinding)
            }
            LoadState.ITEM_LOADING -> {
                val view = inflater.inflate(R.layout.item_loading, parent, false)
                SimpleViewHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.item_ad, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * The view tag is the top comment for the main, reply and view-all views, as set in
     * bindTopComment. Tapping a reply's body therefore reports the whole top comment.
     */
    private val commentTapListener = View.OnClickListener { tab ->
        val comment = tab.tag as Comment
        commentClickListener.onCommentClick(comment)
    }

    /**
     * Avatar roots are tagged in bindComment with the comment they show, so a reply's avatar
     * reports that reply's author rather than the top comment's.
     */
    private val userTapListener = View.OnClickListener { tab ->
        val comment = tab.tag as Comment
        commentClickListener.onUserClick(comment.userId, comment.userName)
    }

    /**
     * Call only after the RecyclerView has its LinearLayoutManager.
     */
    fun attachLoadMoreListener(rv: RecyclerView) {
        rv.addOnScrollListener(LoadMoreScrollListener(rv))
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setProfile(profile: Profile?) {
        this.profile = profile
    }

    /**
     * Adds or removes the footer only when the state crosses into or out of LOADING.
     */
    fun updateLoadState(state: Int) {
        val oldState = loadState
        val wasLoading = isLoading()
        loadState = state
        val isLoading = isLoading()
        if (wasLoading != isLoading) {
            if (wasLoading) {
                // loadState is already updated, so itemCount no longer counts the footer and
                // equals its former index. For example, with 20 comments the footer was at 20, and
                // itemCount is now 20.
                notifyItemRemoved(itemCount)
            } else {
                // itemCount now includes the footer, so the footer is at itemCount - 1.
                notifyItemInserted(itemCount - 1)
            }
        } else if (isLoading && oldState != state) {
            notifyItemChanged(itemCount - 1)
        }
    }

    private fun isLoading(): Boolean {
        return loadState == LoadState.LOADING
    }

    // Applies like changes to the first top comment that the updates touch, then stops
    fun applyForumUpdates(map: Map<String, ForumItemUpdate>) {
        // Counts paged items only, excluding the footer, so getItem stays within the list.
        val itemCount = super.getItemCount()
        for (i in 0 until itemCount) {
            // Items that are not top comments, and null placeholders, are skipped.
            val c = getItem(i) as? CommentTop ?: continue
            var change = false
            var find = false
            if (map.containsKey(c.id)) {
                find = true
                // The count changes only when the liked flag differs from the update. Applying the
                // same like twice to a comment with 5 likes leaves it at 6, not 7.
                val update = map[c.id]!!
                if (update.isLike && !c.isLiked()) {
                    c.likes = c.likes + 1
                    c.userLiked = 1
                    change = true
                } else if (!update.isLike && c.isLiked()) {
                    c.likes = c.likes - 1
                    c.userLiked = 0
                    change = true
                }
            }
            for (j in c.replyList.indices) {
                val item: Comment = c.replyList[j]
                if (map.containsKey(item.id)) {
                    find = true
                    val update = map[item.id]!!
                    if (update.isLike && !item.isLiked()) {
                        item.likes = item.likes + 1
                        item.userLiked = 1
                        change = true
                    } else if (!update.isLike && item.isLiked()) {
                        item.likes = item.likes - 1
                        item.userLiked = 0
                        change = true
                    }
                }
            }
            // One refresh per row covers both the top comment and its replies.
            if (change) {
                Log.d("444444", "notifyItemChanged " + i)
                notifyItemChanged(i)
            }
            if (find) {
                break
            }
        }
    }

    /**
     * The count is adjusted from the liked flag before the flag is flipped. An unliked comment
     * with 10 likes becomes liked with 11. The row refreshed is the position stored in
     * onBindViewHolder.
     */
    fun toggleLike(comment: Comment) {
        if (!comment.isLiked()) {
            comment.likes = comment.likes + 1
        } else {
            comment.likes = comment.likes - 1
        }
        comment.setLiked(!comment.isLiked())
        notifyItemChanged(comment.position)
    }

    /**
     * Holds fixed slots for the main comment and three replies. A slot is shown only when
     * bindTopComment has a matching item for it.
     */
    inner class CommentViewHolder(itemBinding: CommentTopBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        private val mainCommentLayout = itemBinding.mainComment.root
        private val reply1Layout = itemBinding.reply1.root
        private val reply2Layout = itemBinding.reply2.root
        private val reply3Layout = itemBinding.reply3.root

        private val mainAvatarRootLayout = itemBinding.mainComment.rvAvatarRoot
        private val reply1AvatarRootLayout = itemBinding.reply1.rvAvatarRoot
        private val reply2AvatarRootLayout = itemBinding.reply2.rvAvatarRoot
        private val reply3AvatarRootLayout = itemBinding.reply3.rvAvatarRoot

        private val mainAvatar = itemBinding.mainComment.ivAvatar
        private val reply1Avatar = itemBinding.reply1.ivAvatar
        private val reply2Avatar = itemBinding.reply2.ivAvatar
        private val reply3Avatar = itemBinding.reply3.ivAvatar

        private val mainAuthor = itemBinding.mainComment.tvAuthor
        private val reply1Author = itemBinding.reply1.tvAuthor
        private val reply2Author = itemBinding.reply2.tvAuthor
        private val reply3Author = itemBinding.reply3.tvAuthor

        private val mainText = itemBinding.mainComment.tvComment
        private val reply1Text = itemBinding.reply1.tvComment
        private val reply2Text = itemBinding.reply2.tvComment
        private val reply3Text = itemBinding.reply3.tvComment

        private val mainDate = itemBinding.mainComment.tvDate
        private val reply1Date = itemBinding.reply1.tvDate
        private val reply2Date = itemBinding.reply2.tvDate
        private val reply3Date = itemBinding.reply3.tvDate

        private val mainLikeIcon = itemBinding.mainComment.ivLike
        private val reply1LikeIcon = itemBinding.reply1.ivLike
        private val reply2LikeIcon = itemBinding.reply2.ivLike
        private val reply3LikeIcon = itemBinding.reply3.ivLike

        private val mainLikeCounter = itemBinding.mainComment.tvLike
        private val reply1LikeCounter = itemBinding.reply1.tvLike
        private val reply2LikeCounter = itemBinding.reply2.tvLike
        private val reply3LikeCounter = itemBinding.reply3.tvLike

        private val viewAllReplies = itemBinding.tvAllReply
        private val viewAllLayout = itemBinding.llAllReply

        /**
         * Replaced on every bind. The like handlers read it at click time, so they act on the
         * comment most recently bound to this holder.
         */
        private var topComment: CommentTop = CommentTop()

        init {
            mainCommentLayout.setOnClickListener(commentTapListener)
            reply1Layout.setOnClickListener(commentTapListener)
            reply2Layout.setOnClickListener(commentTapListener)
            reply3Layout.setOnClickListener(commentTapListener)
            viewAllReplies.setOnClickListener(commentTapListener)
            mainAvatarRootLayout.setOnClickListener(userTapListener)
            reply1AvatarRootLayout.setOnClickListener(userTapListener)
            reply2AvatarRootLayout.setOnClickListener(userTapListener)
            reply3AvatarRootLayout.setOnClickListener(userTapListener)
            // Changes the model in place, reports it to the listener and redraws only this slot's
            // icon and counter, without notifying the adapter.
            mainLikeIcon.setOnClickListener { view ->
                if (topComment.isLiked()) {
                    topComment.likes -= 1
                    topComment.setLiked(false)

                    commentClickListener.onUnlikeComment(topComment)
                } else {
                    topComment.likes += 1
                    topComment.setLiked(true)

                    commentClickListener.onLikeComment(topComment)
                }

                bindLikeState(topComment, mainLikeIcon, mainLikeCounter)
            }
            // Reply slots map to replyList indices 0 to 2. Each slot is visible, and so clickable,
            // only when bindTopComment found that many replies.
            reply1LikeIcon.setOnClickListener { view ->
                val comment = topComment.replyList[0]
                if (comment.isLiked()) {
                    comment.likes -= 1
                    comment.setLiked(false)

                    commentClickListener.onUnlikeReply(comment)
                } else {
                    comment.likes += 1
                    comment.setLiked(true)

                    commentClickListener.onLikeReply(comment)
                }
                bindLikeState(comment, reply1LikeIcon, reply1LikeCounter)
            }
            reply2LikeIcon.setOnClickListener { view ->
                val comment = topComment.replyList[1]
                if (comment.isLiked()) {
                    comment.likes -= 1
                    comment.setLiked(false)

                    commentClickListener.onUnlikeReply(comment)
                } else {
                    comment.likes += 1
                    comment.setLiked(true)

                    commentClickListener.onLikeReply(comment)
                }
                bindLikeState(comment, reply2LikeIcon, reply2LikeCounter)
            }
            reply3LikeIcon.setOnClickListener { view ->
                val comment: Comment = topComment.replyList.get(2)
                if (comment.isLiked()) {
                    comment.likes -= 1
                    comment.setLiked(false)

                    commentClickListener.onUnlikeReply(comment)
                } else {
                    comment.likes += 1
                    comment.setLiked(true)

                    commentClickListener.onLikeReply(comment)
                }
                bindLikeState(comment, reply3LikeIcon, reply3LikeCounter)
            }
        }

        private fun bindComment(
            comment: Comment, commentView: View, authorView: TextView, avatarRootView: RelativeLayout,
            avatarView: ImageView, textView: TextView, dateTextView: TextView, likeIcon: ImageView,
            likeState: TextView
        ) {
            // The user tap listener reads the comment back from this tag.
            avatarRootView.tag = comment
            // A recycled holder may still have this slot hidden from an earlier row, so each bound
            // slot is made visible again.
            commentView.visibility = View.VISIBLE
            authorView.text = comment.userName

            // An empty avatar string shows the bundled default picture instead of loading an
            // image.
            if (comment.avatar.isNotEmpty()) {
                ImageLoader.loadImage(avatarView, comment.avatar)
            } else {
                avatarView.setImageResource(R.drawable.ic_default_photo)
            }

            textView.text = comment.text
            //Likes
            bindLikeState(comment, likeIcon, likeState)

            dateTextView.text = TimeFormatter.formatRelativeShort(comment.timestamp)
        }

        /**
         * Inserts the formatted like count into the comments_likes string, and shows the filled
         * heart when liked or the outline heart when not.
         */
        private fun bindLikeState(comment: Comment, likeIcon: ImageView, likeState: TextView) {
            var value = likeIcon.context.getString(R.string.comments_likes)
            value = String.format(value, AppUtils.formatCount(comment.likes))
            likeState.text = value
            val likeIconRes = if(comment.isLiked()) R.drawable.ic_heart_filled else R.drawable.ic_heart_borderer
            likeIcon.setImageResource(likeIconRes)
        }

        fun bindTopComment(comment: CommentTop) {
            topComment = comment

            mainCommentLayout.tag = comment
            reply1Layout.tag = comment
            reply2Layout.tag = comment
            reply3Layout.tag = comment
            viewAllReplies.tag = comment

            bindComment(
                comment, mainCommentLayout, mainAuthor, mainAvatarRootLayout,
                mainAvatar, mainText, mainDate, mainLikeIcon, mainLikeCounter
            )

            // The view-all link depends on replyAmount, not on the size of replyList. With
            // replyAmount 12, the link appears and shows 12 even if only three replies are loaded.
            if (comment.replyAmount > 3) {
                var value = itemView.context.getString(R.string.comments_view_all)
                value = String.format(value, AppUtils.formatCount(comment.replyAmount))
                viewAllReplies.text = value
                viewAllLayout.visibility = View.VISIBLE
            } else {
                viewAllLayout.visibility = View.GONE
            }

            // Slots with no matching reply are hidden. A list of two replies shows slots 1 and 2
            // and hides slot 3.
            if (!comment.replyList.isEmpty()) {
                bindComment(
                    comment.replyList[0], reply1Layout, reply1Author, reply1AvatarRootLayout,
                    reply1Avatar, reply1Text, reply1Date, reply1LikeIcon, reply1LikeCounter
                )
            } else {
                reply1Layout.visibility = View.GONE
            }

            if (comment.replyList.size > 1) {
                bindComment(
                    comment.replyList[1], reply2Layout, reply2Author, reply2AvatarRootLayout,
                    reply2Avatar, reply2Text, reply2Date, reply2LikeIcon, reply2LikeCounter
                )
            } else {
                reply2Layout.visibility = View.GONE
            }

            if (comment.replyList.size > 2) {
                bindComment(
                    comment.replyList[2], reply3Layout, reply3Author, reply3AvatarRootLayout,
                    reply3Avatar, reply3Text, reply3Date, reply3LikeIcon, reply3LikeCounter
                )
            } else {
                reply3Layout.visibility = View.GONE
            }
        }
    }

    /**
     * Holds both view-type constants and load-state constants. The ITEM_ values are returned from
     * getItemViewType, while LOADING and IDLE are only compared against loadState.
     */
    object LoadState {
        const val ITEM_LOADING = 0
        const val ITEM_COMMENT_TOP = 1
        const val ITEM_AD = 3

        // A loading footer is shown while the state is LOADING
        const val LOADING = 0
        const val IDLE = 2
    }

}
