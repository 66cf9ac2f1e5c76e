/*
 * Shows live-call chat messages in a RecyclerView and picks one of two row layouts for each item
 * from its type field. Items only grow through addItem, which appends one item and reports a
 * single insertion at the end. Gift rows parse the item's text as JSON into a Gift and load its
 * image by id. Every other type is drawn as a text row with an optional translation and a
 * background chosen from the system flag and the current profile. The profile property is read at
 * bind time, so sender matching uses whatever profile is set when each row is bound.
 */
package com.sellania.androidapp.ui.video_call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.StreamChatItem
import app.ui.binding.ChatCallItemBinding
import com.google.gson.Gson
import app.util.ImageLoader

class StreamChatAdapter(private val listener: OnStreamChatClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, and appending is its only change, so the positions of existing
     * rows never shift.
     */
    private var items: ArrayList<StreamChatItem> = ArrayList()

    /**
     * Each text row's userId is compared with this profile during binding; assigning a new profile
     * does not rebind rows already on screen.
     */
    var profile: Profile = Profile()

    fun addItem(streamChatItem: StreamChatItem) {
        items.add(streamChatItem)
        // The new item sits at index size - 1; for example, appending to a list of three puts it
        // at position 3, and only that row is animated in.
        notifyItemInserted(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The item's own type is returned as the view type, so onCreateViewHolder and onBindViewHolder
     * have to agree; any value other than 2 falls through to the text row.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * The cast depends on onCreateViewHolder having built the holder for this same type; a
     * mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // view type 2 is a gift message
        if (getItemViewType(position) == 2)
            (holder as GiftViewHolder).bind(items[position])
        else
            (holder as TextChatViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Gift rows are inflated from a plain layout and their views are looked up by id,
            // while text rows use the generated binding.
            2 -> GiftViewHolder(inflater.inflate(R.layout.item_chat_call_gift, parent, false))
            else -> TextChatViewHolder(ChatCallItemBinding.inflate(inflater, parent, false), listener)

        }
    }

    /**
     * It is declared inner so bind can read the adapter's profile property.
     */
    inner class TextChatViewHolder(itemView: ChatCallItemBinding, listener: OnStreamChatClickListener) : RecyclerView.ViewHolder(itemView.root) {

        private val rootLayout = itemView.llRoot

        private val translatedTextView = itemView.tvTranslatedText

        private val originalTextView = itemView.tvOriginalText

        private val selectorView = itemView.tvSelector

        fun bind(item: StreamChatItem) {
            val originalMessageText = item.text
            originalTextView.text = originalMessageText

            val translatedText = item.translatedText
            // An empty translation hides both the translated text and the selector and also clears
            // the text, so a recycled row keeps no earlier translation.
            if (translatedText.isNotEmpty()) {
                translatedTextView.isVisible = true
                selectorView.isVisible = true
                translatedTextView.text = translatedText
            } else {
                translatedTextView.isVisible = false
                selectorView.isVisible = false
                translatedTextView.text = ""
            }
            when {
                // The order matters: a message with system equal to 1 gets the system background
                // even when its userId matches the profile.
                item.system == 1 -> rootLayout.setBackgroundResource(R.drawable.bg_chat_system)

                // Only non-system messages reach this check; a message whose userId equals
                // profile.id gets bg_chat_other, and all others get bg_chat_main.
                item.userId == profile.id -> rootLayout.setBackgroundResource(R.drawable.bg_chat_other)

                else -> rootLayout.setBackgroundResource(R.drawable.bg_chat_main)
            }

        }

    }

   inner class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val giftImage = itemView.findViewById<ImageView>(R.id.ivGift)

        fun bind(item: StreamChatItem) {
            try {
               // item.text holds the gift payload, which is parsed into Gift. If parsing or
               // loading fails, the image is cleared so a recycled holder shows no earlier gift.
               val gift = Gson().fromJson(item.text, Gift::class.java)
                ImageLoader.loadGift(giftImage, gift.id)
            } catch (e: Throwable) {
                giftImage.setImageDrawable(null)
            }
        }

    }

    interface OnStreamChatClickListener

}
