/*
 * Shows a live stream's chat in a RecyclerView, with gift events and ordinary messages kept in one
 * list owned by the adapter. Callers append with addItem, empty the list with clear, and patch
 * rows with updateTranslation and markMessageBlocked, which notify only the positions they change.
 * getItemViewType returns each item's own type, which onCreateViewHolder and onBindViewHolder use
 * to pick a GiftViewHolder for type 2 and a ChatViewHolder for anything else. Clicks on chat rows,
 * and blocks of the current profile's own messages, are reported through
 * OnStreamChatClickListener.
 */
package com.sellania.androidapp.ui.stream

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatStreamItemBinding
import app.ui.binding.GiftStreamItemBinding
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.StreamChatItem
import com.google.gson.Gson

class ChatAdapter(private val listener: OnStreamChatClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // View type of gift items; every other type is shown as a chat message
        private const val GIFT_ITEM = 2
    }

    /**
     * Only its id is read here, in markMessageBlocked; until a caller assigns it, it is an empty
     * default Profile.
     */
    var profile = Profile()
    private val items = mutableListOf<StreamChatItem>()

    /**
     * The new item always lands last, so with three items already present it is announced at
     * position 3; with notify false the RecyclerView is not told.
     */
    fun addItem(item: StreamChatItem, notify: Boolean) {
        items.add(item)
        if (notify) {
            notifyItemInserted(items.size - 1)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The item's type is used unchanged, so any value other than GIFT_ITEM renders as a chat row.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * The argument is found by equality, so it may be a separate but equal instance; its
     * translation is copied onto the stored one, which must already be in the list.
     */
    fun updateTranslation(item: StreamChatItem) {
        val index = items.indexOf(item)
        items[index].apply {
            translatedText = item.translatedText
        }
        notifyItemChanged(index)
    }

    /**
     * Every item with a matching id is rewritten, not just the first, and onUserBlocked fires once
     * for each match posted by the current profile.
     */
    fun markMessageBlocked(context: Context, messageId: String) {
        items.forEachIndexed { index, item ->
            if (item.id == messageId) {
                item.text = context.getString(R.string.stream_user_blocked)
                if (item.userId == profile.id) {
                    listener.onUserBlocked()
                }
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The casts hold because onCreateViewHolder builds the holder from the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == GIFT_ITEM) {
            (holder as GiftViewHolder).bind(items[position])
        } else {
            (holder as ChatViewHolder).bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == GIFT_ITEM) {
            val binding = GiftStreamItemBinding.inflate(inflater, parent, false)
            GiftViewHolder(binding)
        } else {
            val binding = ChatStreamItemBinding.inflate(inflater, parent, false)
            ChatViewHolder(binding)
        }
    }

    inner class ChatViewHolder(binding: ChatStreamItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned in bind and read by the click listener, so the click always reports the item
         * currently shown.
         */
        private lateinit var streamChatItem: StreamChatItem
        private val originalText = binding.tvOriginalText
        private val originalName = binding.tvOriginalName
        private val profileImage = binding.ivProfileImage

        /**
         * Registered once per holder; recycling only swaps streamChatItem.
         */
        init {
            binding.root.setOnClickListener {
                listener.onChatItemClick(streamChatItem)
            }
        }

        fun bind(item: StreamChatItem) {
            streamChatItem = item
            originalName.text = item.userName
            // Empty userFlag falls back to the default drawable, which also clears an image left
            // by a recycled row.
            if (item.userFlag.isNotEmpty()) {
                ImageLoader.loadImage(profileImage, item.userFlag)
            } else {
                profileImage.setImageResource(R.drawable.ic_default_photo)
            }
            // Once updateTranslation fills translatedText, it replaces the original text.
            if (item.translatedText.isNotEmpty()) {
                originalText.text = item.translatedText
            } else {
                originalText.text = item.text
            }
        }
    }

    inner class GiftViewHolder(binding: GiftStreamItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val giftIcon = binding.ivGift
        private val senderName = binding.tvSenderName
        private val senderAvatar = binding.ivSenderAvatar
        private val coinIcon = binding.ivCoin
        private val amountText = binding.tvAmount

        fun bind(item: StreamChatItem) {
            // If item.text is not valid gift JSON, the sender is still shown and the gift views are
            // cleared so a recycled holder shows nothing from its previous item.
            runCatching {
                // The gift arrives as JSON in item.text; an exception anywhere in this block, not
                // only in parsing, is handled by onFailure.
                val gift = Gson().fromJson(item.text, Gift::class.java)
                if (item.userFlag.isNotEmpty()) {
                    ImageLoader.loadImage(senderAvatar, item.userFlag)
                } else {
                    senderAvatar.setImageResource(R.drawable.ic_default_photo)
                }
                senderName.text = item.userName
                // Amount 0 hides the coin and shows the free label; amount 50 shows the coin and
                // "50".
                if (gift.amount == 0) {
                    coinIcon.visibility = View.GONE
                    amountText.setText(R.string.free)
                } else {
                    coinIcon.visibility = View.VISIBLE
                    amountText.text = gift.amount.toString()
                }
                ImageLoader.loadGift(giftIcon, gift.id)

                // Grows the icon from nothing to full size around its centre.
                val animation: ScaleAnimation = ScaleAnimation(
                    0.0f, 1.0f,
                    0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                )
                // fillAfter keeps the final scale; the overshoot interpolator briefly enlarges the
                // icon past full size during the 700 ms before it settles.
                animation.fillAfter = true
                animation.duration = 700
                animation.interpolator = OvershootInterpolator()
                giftIcon.startAnimation(animation)
            }.onFailure {
                if (item.userFlag.isNotEmpty()) {
                    ImageLoader.loadImage(senderAvatar, item.userFlag)
                } else {
                    senderAvatar.setImageResource(R.drawable.ic_default_photo)
                }
                senderName.text = item.userName
                coinIcon.visibility = View.GONE
                amountText.text = ""
                // Stops any pop-in animation still running from the holder's previous item.
                giftIcon.clearAnimation()
                giftIcon.setImageDrawable(null)
            }
        }
    }

    /**
     * onChatItemClick comes only from chat rows, never from gift rows.
     */
    interface OnStreamChatClickListener {
        fun onUserBlocked()
        fun onChatItemClick(item: StreamChatItem)
    }
}
