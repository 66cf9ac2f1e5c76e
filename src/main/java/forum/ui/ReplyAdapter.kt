/*
 * Shows a paged list of replies in a RecyclerView and adds a loading row at the end while
 * loadStatus equals loading. attachLoadMoreListener installs a scroll listener. Near the end of
 * the list, when the status is loadStable, it sets the status to loading and calls onLoadMore on
 * the ReplyClickListener. updateLoadStatus then inserts or removes the loading row to match. Each
 * bound Reply records its adapter position so toggleLike can redraw its row, and taps and like
 * changes go to the listener.
 */
package forum.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.base.SimpleViewHolder

import app.ui.binding.ItemCommentWithReplyBinding

import app.util.AppUtils
import app.util.ImageLoader
import app.util.TimeFormatter

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.Reply
import com.makeramen.roundedimageview.RoundedImageView

import androidx.paging.PagedListAdapter


class ReplyAdapter(
    private val listener: ReplyClickListener,
    private val customerId: String
) : PagedListAdapter<Comment, RecyclerView.ViewHolder>(Comment.DIFF_CALLBACK) {

    companion object {
        // Remote dang loading du lieu
        private const val loading = 0
        // Co the load them du lieu
        private const val loadStable = 2
        // Kieu item dang loading
        private const val typeLoading = 0
        // Kieu item reply
        private const val typeItem = 1
    }

    // Nguong so item de load them du lieu
    private val loadThreshold = 3

    /**
     * Starts at loading, so the loading row shows until updateLoadStatus sets another value; only
     * loadStable lets scrolling ask for more.
     */
    private var loadStatus = 0

    private var profile: Profile? = null

    override fun getItemViewType(position: Int): Int {
        // The loading row takes the extra last position added by getItemCount. For example, 10
        // replies while loading give 11 rows, and position 10 is typeLoading.
        return if (isLoading() && position == itemCount - 1)
            typeLoading
        else
            typeItem
    }

    private fun isLoading(): Boolean {
        return loadStatus == loading
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (isLoading()) 1 else 0
    }

    /**
     * Flips both the count and the liked flag, then redraws the row at comment.position, which is
     * set only when onBindViewHolder binds that item.
     */
    fun toggleLike(comment: Comment) {
        if (!comment.isLiked()) {
            comment.likes++
        } else {
            comment.likes--
        }
        comment.setLiked(!comment.isLiked())
        notifyItemChanged(comment.position)
    }

    fun scrollToComment(quoteId: String, rv: RecyclerView): Boolean {
        // Loops up to super.getItemCount(), so the loading row, which has no item, is never looked
        // up. Returns false when no loaded item has the id.
        for (i in 0 until super.getItemCount()) {
            if (getItem(i)!!.id == quoteId) {
                rv.scrollToPosition(i)
                return true
            }
        }
        return false
    }


    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows are SimpleViewHolder instances and need no binding.
        if (getItemViewType(position) == typeItem) {
            with(baseHolder as ReplyViewHolder) {
                val item = getItem(position) as Reply
                item.position = position // Set lai position
                bind(item)
            }
        }
    }

    fun attachLoadMoreListener(rv: RecyclerView) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            val layoutManager = rv.layoutManager as LinearLayoutManager?
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var firstVisible = 0
                var totalItem = 0
                // firstVisible ends up holding the item count and totalItem the last visible
                // position. With no layout manager, both stay 0 and the check below passes
                // whenever the status is loadStable.
                layoutManager?.let {
                    firstVisible = it.itemCount
                    totalItem = it.findLastVisibleItemPosition()
                }
                // Example: 20 items with last visible position 17 give 20 <= 20, so loading
                // starts. Switching to loading first stops repeated onLoadMore calls while
                // scrolling goes on.
                if (loadStatus == loadStable && firstVisible <= totalItem + loadThreshold) {
                    updateLoadStatus(loading)
                    listener.onLoadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView: View

        return if (viewType == typeLoading) {
            itemView = layoutInflater.inflate(R.layout.item_loading, parent, false)
            SimpleViewHolder(itemView)
        } else {
            val binding = ItemCommentWithReplyBinding.inflate(layoutInflater, parent, false)
            ReplyViewHolder(binding)
        }
    }

    fun setProfile(profile: Profile?) {
        this.profile = profile
    }

    fun updateLoadStatus(status: Int) {
        // isLoading is read before and after the assignment because itemCount changes with it.
        val oldStatus = loadStatus
        val oldIsLoading = isLoading()
        loadStatus = status
        val newIsLoading = isLoading()
        if (oldIsLoading != newIsLoading) {
            if (oldIsLoading) {
                // itemCount no longer counts the loading row here, so it equals that row's old
                // index. For example, 10 items remove position 10.
                notifyItemRemoved(itemCount)
            } else {
                // itemCount now includes the loading row, which therefore sits at itemCount - 1.
                notifyItemInserted(itemCount - 1)
            }
        } else if (newIsLoading && oldStatus != status) {
            notifyItemChanged(itemCount - 1)
        }
    }

    inner class ReplyViewHolder(itemView: ItemCommentWithReplyBinding) :
        RecyclerView.ViewHolder(itemView.getRoot()) {
        private val avatarRoot: RelativeLayout = itemView.rvAvatarRoot
        private val avatar: RoundedImageView = itemView.ivAvatar
        private val author: TextView = itemView.tvAuthor
        private val quoteRoot: RelativeLayout = itemView.rlQuote
        private val quoteText: TextView = itemView.tvQuote
        private val commentText: TextView = itemView.tvComment
        private val dateText: TextView = itemView.tvDate
        private val likeIcon: ImageView = itemView.ivLike
        private val likeText: TextView = itemView.tvLike
        private val replyText: TextView = itemView.tvReply
        /**
         * Holds the reply last bound. The click handlers set in init read it, so they act on
         * whatever reply the holder shows now.
         */
        private var reply: Reply = Reply()

        init {
            avatarRoot.setOnClickListener {
                listener.onAvatarClick(reply.userId, reply.userName)
            }
            quoteRoot.setOnClickListener {
                listener.onQuoteClick(reply)
            }
            replyText.setOnClickListener {
                listener.onReplyClick(reply)
            }
            likeIcon.setOnClickListener {
                // Changes the reply in place and redraws only the like icon and count, without
                // notifying the adapter.
                if (reply.isLiked()) {
                    reply.likes--
                    reply.setLiked(false)
                    listener.onUnlike(reply)
                } else {
                    reply.likes++
                    reply.setLiked(true)
                    listener.onLike(reply)
                }
                bindLikeState(this.likeIcon, this.likeText)
            }
        }

        private fun bindLikeState(icon: ImageView, text: TextView) {
            val context = icon.context
            val tmp = context.getString(R.string.comments_likes)
            // The count goes through AppUtils.formatCount and is placed into the comments_likes
            // string resource.
            val likes = String.format(tmp, AppUtils.formatCount(reply.likes))
            text.text = likes
            icon.setImageResource(if (reply.isLiked()) R.drawable.ic_heart_filled else R.drawable.ic_heart_borderer)
        }

        fun bind(reply: Reply) {
            this.reply = reply
            val sb = StringBuilder()
            // Blanks from repeated spaces become empty words and are skipped. "Anna  Lee" gives A
            // and L, each upper-cased.
            val replyUserName = reply.userName.trim().split(" ")
            for (s in replyUserName) {
                // Lay chu cai dau cua moi tu, toi da 2 ky tu
                val chars = s.toCharArray()
                if (chars.isNotEmpty()) {
                    sb.append(chars[0].toString().uppercase())
                }
                // Stops after two letters, so a three-word name yields only its first two
                // initials, and a blank name leaves the text empty.
                if (sb.length == 2) break
            }
            author.text = sb
            ImageLoader.loadImage(avatar, reply.avatar)
            commentText.text = reply.text
            bindLikeState(likeIcon, likeText)
            dateText.text = TimeFormatter.formatRelativeShort(reply.timestamp)
            // Hides the quote block when there is no quote text, so a reused holder does not keep
            // a quote from an earlier reply.
            if (reply.quoteText.isNotEmpty()) {
                quoteText.text = reply.quoteText
                quoteRoot.visibility = View.VISIBLE
            } else {
                quoteRoot.visibility = View.GONE
            }
        }
    }
}
