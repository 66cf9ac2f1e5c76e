/*
 * Binds a gift message by building a Gift for GiftViewHolder, then sets the status line under it.
 * The status follows the same order: sending first, delivered only on the last row, hidden on any
 * other row.
 */
package app.chat.holder

import android.view.View
import android.widget.TextView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.chat.Message
import app.util.TimeFormatter
import ui.gift.GiftViewHolder
import ui.gift.OnGiftClickListener

class GiftStatusHolder(itemView: View, onGiftClickListener: OnGiftClickListener) :
    GiftViewHolder(itemView, onGiftClickListener) {

    private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)

    fun bindStatus(message: Message, count: Int) {
        // The Gift is built from the message's gift id and amount, so the base class never reads
        // the Message itself.
        super.bind(Gift(message.giftId, message.giftAmount))
        val context = itemView.context
        when {
            message.isNeedSend -> {
                tvStatus.visibility = View.VISIBLE
                tvStatus.setText(R.string.chat_sending)
            }

            // With count 3, only listPosition 2 shows delivered.
            message.listPosition == count - 1 -> {
                tvStatus.visibility = View.VISIBLE
                if (message.image.isNotEmpty())
                    // Only messages with a non-empty image get the clock time appended.
                    tvStatus.text = context.getString(R.string.chat_delivered) + " " + TimeFormatter.formatClockTime(message.timestamp)
                else tvStatus.setText(R.string.chat_delivered)
            }

            else -> tvStatus.visibility = View.GONE
        }
    }
}
