/*
 * Shows a fixed list of gifts in a RecyclerView, one GiftViewHolder per gift in the chat gift
 * layout, and each holder passes taps to the shared OnGiftClickListener.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import ui.gift.GiftViewHolder
import ui.gift.OnGiftClickListener

class GiftAdapter(
    private val gifts: List<Gift>,
    private val onGiftClickListener: OnGiftClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_chat, parent, false)
        return GiftViewHolder(view, onGiftClickListener)
    }

    /**
     * The cast holds because onCreateViewHolder creates only GiftViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GiftViewHolder).bind(gifts[position])
    }

    override fun getItemCount(): Int = gifts.size

    // Notifies that the first item was removed
    fun removeFirstItem() {
        // The list is not changed here, so whoever owns the backing list must already have dropped
        // its first element; getItemCount has to be one lower, or RecyclerView reports an
        // inconsistency.
        notifyItemRemoved(0)
    }
}
