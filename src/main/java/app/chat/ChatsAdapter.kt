/*
 * Shows a paged list of chats as swipeable rows and passes row actions to a ChatClickListener.
 * attachScrollListener watches scrolling; when the end is near it sets the shared loadMoreState to
 * loading and asks loadMoreListener for the page older than the last chat's user timestamp.
 * setLoadState then rebinds the last position so it draws as a loading footer until the caller
 * sets another state. Each chat row owns a UserStatusBinder built on the user-status database
 * node, and the adapter tracks its live holders so releaseHolders can stop every status listener
 * at once.
 */
package app.chat

import android.graphics.BlurMaskFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.MaskFilterSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import app.ui.base.SimpleViewHolder
import app.ui.binding.ChatItemBinding
import app.util.AppUtils
import app.util.ImageLoader
import app.util.UserStatusBinder
import com.daimajia.swipe.SwipeLayout
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.ChatSimply
import com.google.firebase.database.DatabaseReference

class ChatsAdapter(
    private var chatClickListener: ChatClickListener,
    private var profile: Profile,
    private val loadMoreListener: LoadMoreListener,
    var blurEnabled: Boolean
) : ListAdapter<ChatSimply, RecyclerView.ViewHolder>(ChatSimply.DIFF_CALLBACK) {

    // 0 = a page is loading; 3 stops further loading
    private var loadMoreState: Int = 2
    /**
     * How close to the end, in rows, the last visible row may get before the next page is
     * requested.
     */
    private var prefetchDistance: Int = 3
    /**
     * Not read anywhere in this adapter's code.
     */
    var filterType: String = "all"
    /**
     * Passed to every chat holder's UserStatusBinder.
     */
    private val userStatusRef = Firebase.database.getReference("user-status")

    /**
     * Every chat holder created or rebound is kept here until it is recycled, so releaseHolders
     * can stop status listening on all of them, including rows that were never recycled.
     */
    private val holders = ArrayList<ChatHolder>()

    /**
     * The argument is the timestamp of the last chat's user, used as the cursor for the next page.
     */
    interface LoadMoreListener {
        fun onLoadMore(timestamp: Long)
    }

    /**
     * Ids come from the hash code of the chat user's id, widened to Long, so they follow the user
     * rather than the position.
     */
    override fun getItemId(position: Int): Long {
        return getChat(position).user.id.hashCode().toLong()
    }

    fun getChat(position: Int): ChatSimply {
        return getItem(position)
    }

    /**
     * The RecyclerView must use a LinearLayoutManager, otherwise the cast throws.
     */
    fun attachScrollListener(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // Skips while a page is loading (0) or loading has been stopped (3), so a burst of
                // scroll events asks for at most one page.
                if (loadMoreState != 0 && loadMoreState != 3) {
                    // Needs more than five items and the last visible row within prefetchDistance
                    // of the end: with 20 items and prefetchDistance 3, row 17 triggers because 17
                    // + 3 >= 20, but row 16 does not.
                    if (totalItemCount > 5 && totalItemCount <= lastVisibleItemPosition + prefetchDistance) {
                        if (itemCount > 0) {
                            // The state is set before calling out, so later scroll events are
                            // ignored until the caller resets it through setLoadState.
                            setLoadState(recyclerView, 0)
                            loadMoreListener.onLoadMore(getChat(itemCount - 1).user.timestamp)
                        }
                    }
                }
            }
        })
    }

    fun releaseHolders() {
        for (holder in holders) {
            holder.release()
        }
    }

    /**
     * Only a change between loading and not loading needs a redraw, because only that flips the
     * last position's view type; going from 2 to 3, for example, posts nothing.
     */
    fun setLoadState(recyclerView: RecyclerView, newState: Int) {
        val wasLoading = isLoading()
        loadMoreState = newState
        if (wasLoading != isLoading()) {
            // Posted so the notification runs after the current scroll callback, because
            // RecyclerView does not accept adapter change notifications inside one.
            recyclerView.post { this.notifyLastItemChanged() }
        }
    }

    private fun notifyLastItemChanged() {
        notifyItemChanged(itemCount - 1)
    }

    private fun isLoading(): Boolean {
        return loadMoreState == 0
    }

    // 5 = loading footer, 1 = chat row
    override fun getItemViewType(position: Int): Int {
        // While loading, the last position is drawn as the footer instead of its chat row; no
        // extra position is added.
        if (isLoading() && position == itemCount - 1) {
            return 5
        } else {
            return 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == 5) {
            val view = inflater.inflate(R.layout.item_loading, parent, false)
            SimpleViewHolder(view)
        } else {
            val binding = ChatItemBinding.inflate(inflater, parent, false)
            val holder = ChatHolder(binding, chatClickListener, profile, userStatusRef)
            // Registered at creation so releaseHolders also reaches holders that have not yet been
            // bound or recycled.
            holders.add(holder)
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        // Footer positions need no binding.
        if (viewType == 1) {
            val chat = getChat(position)
            // A holder removed in onViewRecycled and then reused is registered again here.
            if (!holders.contains(holder)) holders.add(holder as ChatHolder)
            (holder as ChatHolder).bind(chat, blurEnabled)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Footer holders have no status listener, so only chat holders are released and
        // unregistered.
        if (holder is ChatHolder) {
            holder.release()
            holders.remove(holder)
        }
    }

    class ChatHolder(
        view: ChatItemBinding,
        onChatClickListener: ChatClickListener,
        profile: Profile,
        userStatusRef: DatabaseReference
    ) : BaseChatHolder(view, onChatClickListener, profile,  userStatusRef)

    /**
     * Holds one chat row. The click handlers read the chat field, which each bind replaces, so
     * every action reports the chat currently shown.
     */
    open class BaseChatHolder(
        view: ChatItemBinding,
        private val listener: ChatClickListener,
        private val profile: Profile,
        mUserStatusRef: DatabaseReference
    ) : RecyclerView.ViewHolder(view.root) {
        private val chatLayout = view.chat
        private val ivPhoto = view.ivPhoto
        private val tvName = view.tvName
        private val swipeLayout = view.swipeLayout
        private val endLayout = view.llEnd
        private val tvLastMessage = view.tvLastMessage
        private val rlTurn = view.rlTurn
        private val lavTurn = view.lavTurn
        private val tvFavorite = view.tvFavorite
        private val tvUnmatch = view.tvUnmatch
        private val ivStatus = view.ivStatus
        private val shadow = view.ivPhotoShadow

        /**
         * Empty until the first bind; a click before then reports this placeholder.
         */
        private var chat: ChatSimply = ChatSimply()
        /**
         * Starts with an empty user and a no-op callback; every bind points it at the row's user.
         */
        private val statusBinder = UserStatusBinder(mUserStatusRef, { }, User(), statusView = ivStatus)

        init {
            tvFavorite.setOnClickListener(::onFavoriteClick)
            tvUnmatch.setOnClickListener(::onUnmatchClick)
            // Dragging the row from the right edge pulls the end layout, with the favorite and
            // unmatch actions, into view.
            swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, endLayout)
            chatLayout.setOnClickListener(::onChatClick)
        }

        private fun onFavoriteClick(ignoredView: View) {
            listener.onFavorite(chat)
        }

        private fun onUnmatchClick(ignoredView: View) {
            listener.onUnmatch(chat)
        }

        private fun onChatClick(ignoredView: View) {
            listener.onChatClick(chat)
        }

        open fun bind(chat: ChatSimply, blurred: Boolean) {
            this.chat = chat

            statusBinder.setUser(chat.user)

            val user = chat.user
            if (user.avatar.isNotEmpty()) {
                ImageLoader.loadUrl(ivPhoto, user.avatar)
            } else {
                ivPhoto.setImageResource(R.drawable.ic_default_photo)
            }

            tvName.text = chat.user.name

            // Text priority: the last message's own text first. Failing that, a media label (video
            // by file type, gift when giftId is above 0, otherwise photo) phrased by sender. With
            // no last message at all, the start-chat prompt.
            val message = if (chat.lastMessage != null) {
                if (chat.lastMessage!!.message.isNotEmpty()) {
                    chat.lastMessage!!.message
                } else {
                    val type = if (chat.lastMessage!!.fileType == "video") {
                        R.string.chats_video
                    } else if (chat.lastMessage!!.giftId > 0) {
                        R.string.chats_gift
                    } else {
                        R.string.chats_photo
                    }
                    // When the chat partner sent it, the label names them; any other sender is
                    // phrased as sent by you.
                    if (chat.lastMessage!!.idFrom == chat.user.id) {
                        String.format(itemView.context.getString(R.string.chats_user_sent), chat.user.name, itemView.context.getString(type))
                    } else {
                        String.format(itemView.context.getString(R.string.chats_you_sent), itemView.context.getString(type))
                    }
                }
            } else {
                itemView.context.getString(R.string.chats_start)
            }

            // The preview is blurred only when this user's chat is flagged with 1 and the
            // adapter's blurEnabled is false.
            if (chat.user.blurredChat == 1 && !blurred) {
                // Android 12 and later blur the whole text view with a render effect; older
                // versions blur the characters with a mask filter span.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    tvLastMessage.text = message
                    tvLastMessage.setRenderEffect(RenderEffect.createBlurEffect(10f, 10f, Shader.TileMode.CLAMP))
                } else {
                    val spannableString = SpannableString(message)
                    val blur = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
                    spannableString.setSpan(MaskFilterSpan(blur), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvLastMessage.text = spannableString
                }
                shadow.visibility = View.VISIBLE
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // A reused holder may still carry a blur effect from an earlier chat, so it is
                    // cleared explicitly.
                    tvLastMessage.setRenderEffect(null)
                }
                tvLastMessage.text = message
                shadow.visibility = View.GONE
            }

            // The turn indicator shows only when the last message came from someone other than the
            // signed-in profile; its animation is stopped whenever it is hidden.
            if (chat.lastMessage == null || chat.lastMessage!!.idFrom == profile.id) {
                rlTurn.visibility = View.GONE
                lavTurn.cancelAnimation()
            } else {
                rlTurn.visibility = View.VISIBLE
                lavTurn.playAnimation()
            }

            // A value of 1 means the chat is already a favorite, so the action offers removal.
            if (chat.user.favorite == 1) {
                tvFavorite.setText(R.string.chats_unfavorites)
            } else {
                tvFavorite.setText(R.string.chats_favorites)
            }

            // The unmatch action is hidden only for the one user id compared here.
            tvUnmatch.visibility = if (chat.user.id == "b0943c0d13d9459b9a3496bcc5a4b09b1683908457") View.GONE else View.VISIBLE

            AppUtils.setStatusIndicator(user.status, null, ivStatus)
        }

        /**
         * Called on recycle and from releaseHolders to stop this row's status listener.
         */
        fun release() {
            statusBinder.stopListening()
        }
    }
}
