/*
 * Binds a chat message row through ExoPlayerViewHolder, then sets the status line under it.
 * bindStatus picks the first state that matches: a pending send shows the sending label, the last
 * row shows the delivered label, and any other row hides the status. Callers must pass the
 * adapter's item count so the last-row check works.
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
import com.google.android.exoplayer2.upstream.cache.SimpleCache

open class DeliveryStatusHolder(
    itemView: View,
    simpleCache: SimpleCache,
    onItemClickListener: ChatAdapter.ChatItemListener,
    user: User,
    profile: Profile
) : ExoPlayerViewHolder(itemView, simpleCache, onItemClickListener, user, profile) {

    private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)

    open fun bindStatus(message: Message, count: Int) {
        super.bind(message)
        val context = itemView.context
        when {
            message.isNeedSend -> {
                // Each branch sets the visibility again, so a recycled row does not keep GONE from
                // an earlier bind.
                tvStatus.visibility = View.VISIBLE
                tvStatus.setText(R.string.chat_sending)
            }

            // Only the last row matches: with count 5 that is position 4. An unsent last message
            // still shows sending, because isNeedSend is checked first.
            message.listPosition == count - 1 -> {
                tvStatus.visibility = View.VISIBLE
                if (message.image.isNotEmpty())
                    // A non-empty image adds the clock time of the timestamp after a space.
                    tvStatus.text = context.getString(R.string.chat_delivered) + " " + TimeFormatter.formatClockTime(message.timestamp)
                else tvStatus.setText(R.string.chat_delivered)

            }

            else -> tvStatus.visibility = View.GONE
        }
    }
}
