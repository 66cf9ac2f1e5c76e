/*
 * Binds a plain text message row by filling the text and then setting the status line under it.
 * The status follows a fixed order: a pending send shows sending, the last row shows delivered,
 * and any other row hides the status. The caller passes the adapter's item count to find the last
 * row.
 */
package app.chat.holder

import android.view.View
import android.widget.TextView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatAdapter
import app.util.TimeFormatter

open class TextMessageHolder(
    itemView: View,
    onItemClickListener: ChatAdapter.ChatItemListener,
    user: User,
    profile: Profile
) : MessageViewHolder(itemView, onItemClickListener, user, profile) {

    private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    private val tvText: TextView = itemView.findViewById(R.id.tvText)

    open fun bind(message: Message, count: Int) {
        super.bind(message)
        val context = itemView.context
        // The text is set before the status checks, so every branch shows the message body.
        tvText.text = message.message
        when {
            message.isNeedSend -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.setText(R.string.chat_sending)
            }

            // With count 1, the only row (position 0) shows delivered unless it is still sending.
            message.listPosition == count - 1 -> {
                tvStatus.visibility = View.VISIBLE
                if (message.image.isNotEmpty())
                    // An image message shows the delivered label plus its formatted time.
                    tvStatus.text = context.getString(R.string.chat_delivered) + " " + TimeFormatter.formatClockTime(message.timestamp)
                else tvStatus.setText(R.string.chat_delivered)
            }

            else -> tvStatus.visibility = View.GONE
        }
    }
}
