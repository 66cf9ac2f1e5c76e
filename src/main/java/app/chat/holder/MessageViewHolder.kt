/*
 * Binds the parts that all chat bubbles share: an optional quoted reply above the message, the
 * item's top margin, and a long-press popup with copy and reply actions. bind() stores the message
 * in the lateinit field that the long-press and menu handlers read later, so it must run before
 * either handler can fire. Chosen menu items are passed to the ChatAdapter listener, and
 * subclasses such as the media holders show the same popup through popupMenu.
 */
package app.chat.holder

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatAdapter

open class MessageViewHolder(
        itemView: View,
        private val listener: ChatAdapter.ChatItemListener,
        private val user: User,
        private val profile: Profile
) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View = itemView.findViewById(R.id.rlRoot)
    private val quoteLayout: RelativeLayout = itemView.findViewById(R.id.rlQuote)
    private val quoteImage: ImageView = itemView.findViewById(R.id.ivQuote)
    private val quoteName: TextView = itemView.findViewById(R.id.tvQuoteName)
    private val quoteText: TextView = itemView.findViewById(R.id.tvQuoteText)
    private val dumbView: View = itemView.findViewById(R.id.viewDumb)
    /**
     * This is the right-hand padding given to the quote name and text, but only when the quoted
     * reply has an image.
     */
    private var quotePadding: Int = dpToPx(36)
    lateinit var message: Message
    /**
     * It is built once per holder with itemView.context cast to Activity, so an item view inflated
     * from any other kind of context makes construction throw.
     */
    private val menu: PopupMenu = PopupMenu(itemView.context as Activity, rootView).apply {
        inflate(R.menu.popup_message_menu)
        setOnMenuItemClickListener(this@MessageViewHolder::onMenuItemSelected)
    }

    val popupMenu: PopupMenu
        get() {
            return menu
        }

    init {
        rootView.setOnLongClickListener(::onMessageLongPress)
    }

    private fun onMessageLongPress(view: View): Boolean {
        val hasText = message.message.isNotEmpty()
        // Reply is hidden while a message is still flagged isNeedSend, and Copy is hidden when it
        // has no text. If both are hidden, no popup appears.
        val canReply = !message.isNeedSend
        menu.menu.findItem(R.id.item_reply).isVisible = canReply
        menu.menu.findItem(R.id.item_copy).isVisible = hasText
        if (canReply || hasText) {
            menu.show()
        }
        // This returns true even when no popup is shown, so the long press is always consumed.
        return true
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_copy -> {
                listener.onCopyClick(message)
            }
            R.id.item_reply -> {
                listener.onReplyClick(message)
            }
        }
        // Unknown item ids do nothing but are still reported as handled.
        return true
    }

    open fun bind(message: Message) {
        this.message = message
        val context = itemView.context
        val replyMessage = message.replyMessage
        if (replyMessage != null) {
            quoteLayout.visibility = View.VISIBLE
            // The quote shows user.name when idFrom matches user.id, and the profile's name for
            // any other sender.
            quoteName.text = if (replyMessage.idFrom == user.id) user.name else profile.name
            // Both branches set dumbView and the padding, because a recycled holder may still
            // carry the values from an earlier reply.
            if (replyMessage.image.isNotEmpty()) {
                dumbView.visibility = View.VISIBLE
                quoteName.setPadding(0, 0, quotePadding, 0)
                quoteText.setPadding(0, 0, quotePadding, 0)
                if (replyMessage.isVideo) {
                    quoteText.setText(R.string.chat_video)
                } else {
                    quoteText.setText(R.string.chat_photo)
                }
                ImageLoader.loadUrl(quoteImage, replyMessage.image)
            } else {
                dumbView.visibility = View.GONE
                quoteName.setPadding(0, 0, 0, 0)
                quoteText.setPadding(0, 0, 0, 0)
                quoteText.text = replyMessage.message
            }
        } else {
            dumbView.visibility = View.GONE
            quoteLayout.visibility = View.GONE
        }
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // For example, the first message in a group gets a 14 dp top margin, and every other
        // message gets 8 dp.
        if (message.isFirst) {
            params.topMargin = dpToPx(14)
        } else {
            params.topMargin = dpToPx(8)
        }
        itemView.layoutParams = params
    }
}
