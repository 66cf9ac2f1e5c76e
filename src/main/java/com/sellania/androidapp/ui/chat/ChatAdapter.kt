/*
 * Displays a chat as a ListAdapter over Message items and String date titles, diffed with
 * Message.DIFF_CALLBACK. getItemViewType turns each item into a numeric code based on sender, gift
 * id and image presence. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder fills the holder, resolving reply targets first. ScrollLoadMoreListener,
 * installed by attachScrollListener, calls onLoadMoreListener when the user nears the top and
 * records progress through updateLoadState. Implementing CacheManager lets items be keyed by their
 * adapter position.
 */
package com.sellania.androidapp.ui.chat

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.holder.CachedExoPlayerViewHolder
import app.chat.holder.DeliveryStatusHolder
import app.chat.holder.GiftStatusHolder
import app.chat.holder.GiftViewHolder
import app.chat.holder.TextMessageHolder
import app.chat.holder.TitleViewHolder
import app.chat.holder.TranslatableTextHolder
import app.ui.base.SimpleViewHolder
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Premium
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import im.ene.toro.CacheManager
import ui.gift.OnGiftClickListener

class ChatAdapter(
    private val simpleCache: SimpleCache,
    private val onItemClickListener: ChatItemListener,
    private val mainProfile: Profile,
    private var premium: Premium,
    private val onLoadMoreListener: ChatLoadMoreListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(Message.DIFF_CALLBACK), CacheManager {

    /**
     * Starts at STATE_NONE. After scrolling sets LOADING or COMPLETE, only an outside call to
     * updateLoadState lets loading trigger again.
     */
    companion object {
        const val STATE_LOADING = 0
        const val STATE_NONE = 2
        const val STATE_COMPLETE = 3
    }

    /**
     * Its callbacks do nothing, and it is the listener handed to every gift holder, because
     * giftListener is not reassigned inside this class.
     */
    private class NoOpGiftListener : OnGiftClickListener {
        override fun onClick2() {}

        override fun onGiftClick(gift: Gift) {}
    }

    private var giftListener: OnGiftClickListener = NoOpGiftListener()

    /**
     * Kept apart from the submitted list and used only to find reply targets, so callers must keep
     * it in step with the displayed messages.
     */
    var messages: List<Message> = emptyList()
    /**
     * Captured by each holder when it is created, so assigning a new User later reaches only
     * holders created after the change.
     */
    var user: User = User()
    /**
     * The same map instance is shared by reference with every TranslatableTextHolder.
     */
    val extras: HashMap<String, String> = hashMapOf()

    private val isLoading: Boolean
        get() = loadState == STATE_LOADING

    var loadState = STATE_NONE
        private set

    /**
     * Each item's key is its current adapter position, so the key changes when items shift.
     */
    override fun getKeyForOrder(position: Int): Any = position

    /**
     * Requires the RecyclerView to already have a LinearLayoutManager; the !! throws if no layout
     * manager is set.
     */
    fun attachScrollListener(recyclerView: RecyclerView) {
        (recyclerView.layoutManager!! as LinearLayoutManager).run {
            recyclerView.addOnScrollListener(ScrollLoadMoreListener(this, this@ChatAdapter))
        }
    }

    /**
     * Row 0 is refreshed only when the state crosses into or out of STATE_LOADING. For example,
     * NONE to LOADING or LOADING to COMPLETE notifies, while NONE to COMPLETE does not. Any
     * exception from the notify call is swallowed.
     */
    fun updateLoadState(state: Int) {
        val wasLoading = isLoading
        loadState = state

        if (wasLoading != isLoading) {
            try {
                notifyItemChanged(0)
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Gift is checked before image, so an own message with giftId 3 and an image is 9. Codes: own
     * messages are gift 9, image 11, text 6; other senders are gift 10, image 12, text 7. Any
     * non-Message item, such as a date String, is 0. Example: a message from someone else with
     * giftId 0 and only imageLocal set gives 12.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is Message -> {
                if (item.idFrom == mainProfile.id) {
                    if (item.giftId > 0) {
                        9
                    } else {
                        if (item.image.isNotEmpty() || item.imageLocal.isNotEmpty()) {
                            11
                        } else {
                            6
                        }
                    }
                } else {
                    if (item.giftId > 0) {
                        10
                    } else {
                        if (item.image.isNotEmpty() || item.imageLocal.isNotEmpty()) {
                            12
                        } else
                            7
                    }
                }
            }

            else -> 0
        }
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            6, 11, 7, 12 -> {
                val message = getItem(position) as Message
                // An empty id or "-1" skips the lookup. Otherwise replyMessage becomes the first
                // match in messages, or null if none matches.
                if (message.replyMessageId.isNotEmpty()) {
                    if (message.replyMessageId != "-1")
                        message.replyMessage =
                            messages.find { it.id == message.replyMessageId }
                }

                // Only 6, 7, 11 and 12 reach this point, so the else branch handles type 12 with
                // CachedExoPlayerViewHolder.
                when (getItemViewType(position)) {
                    6 -> (baseHolder as TextMessageHolder).bind(
                        message,
                        itemCount
                    )
                    7 -> (baseHolder as TranslatableTextHolder).bind(
                        message
                    )
                    11 -> (baseHolder as DeliveryStatusHolder).bindStatus(
                        message,
                        itemCount
                    )
                    else -> (baseHolder as CachedExoPlayerViewHolder).bind(message)
                }
            }

            9 -> {
                val message = getItem(position) as Message
                (baseHolder as GiftStatusHolder).bindStatus(message, itemCount)
            }

            10 -> {
                val message = getItem(position) as Message
                (baseHolder as GiftViewHolder).bindGift(message)
            }

            0 -> {
                val holder = baseHolder as TitleViewHolder
                holder.bind(getItem(position) as String)
            }
        }
    }

    /**
     * Each code from getItemViewType must have a branch here whose holder matches the cast in
     * onBindViewHolder. Code 0 falls into else and becomes a date title.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> {
                SimpleViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading, parent, false
                ))
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_user, parent, false)
                TextMessageHolder(
                    view,
                    onItemClickListener,
                    user,
                    mainProfile
                )
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_other, parent, false)
                TranslatableTextHolder(
                    extras,
                    view,
                    onItemClickListener,
                    user,
                    mainProfile,
                )
            }
            10 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gift_message_other, parent, false)
                GiftViewHolder(view, giftListener)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gift_message_user, parent, false)
                GiftStatusHolder(view, giftListener)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_media_user, parent, false)
                DeliveryStatusHolder(view, simpleCache, onItemClickListener, user, mainProfile)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_message_media_other, parent, false)
                CachedExoPlayerViewHolder(
                    view,
                    simpleCache,
                    onItemClickListener,
                    user,
                    mainProfile
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_date, parent, false)
                TitleViewHolder(view)
            }
        }
    }

    /**
     * Passed to the text and media holders when they are created; gift and title holders do not
     * receive it.
     */
    interface ChatItemListener {
        fun onMessageClick(event: Message)
        fun onReplyClick(event: Message)
        fun onTranslateClick(event: Message)
        fun onCopyClick(event: Message)
    }

    interface ChatLoadMoreListener {
        fun onLoadMore(timestamp: Long)
    }

    /**
     * Triggers a page load when the first visible row is 0–2, there are more than 3 items,
     * position 1 holds a Message, and loadState is neither LOADING nor COMPLETE. Example: first
     * visible row 1, 20 items, state NONE, firstMessageInChat 0 gives onLoadMore with that
     * message's timestamp, and the state switches to LOADING so later scroll events do nothing. If
     * firstMessageInChat is 1, the state is set to COMPLETE instead.
     */
    class ScrollLoadMoreListener(
        private val manager: LinearLayoutManager,
        private val adapter: ChatAdapter
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visiblePosition = manager.findFirstVisibleItemPosition()
            if (adapter.loadState != STATE_LOADING
                && adapter.loadState != STATE_COMPLETE
                && visiblePosition < 3
                && adapter.itemCount > 3
                && adapter.getItem(1) is Message
            ) {
                Log.d("11111", "onLoadMore")
                val message = adapter.getItem(1) as Message

                if (message.firstMessageInChat != 1) {
                    adapter.onLoadMoreListener.onLoadMore((adapter.getItem(1) as Message).timestamp)
                    adapter.updateLoadState(ChatAdapter.STATE_LOADING)
                } else {
                    adapter.updateLoadState(ChatAdapter.STATE_COMPLETE)
                }
            }
        }
    }
}
