/*
 * Shows a gift grid with one extra header row at adapter position 0, so the gift at adapter
 * position p is gifts[p - 1]. Rows use view type 0 for the header, 1 for a gift and 3 for an empty
 * placeholder. Outside stream mode the header shows a shimmering balance button; in stream mode it
 * becomes a tappable stream header, or a placeholder when no fan slot is free. Header and balance
 * taps go to onClick2, and gift taps go to onGiftClick through GiftViewHolder.
 */
package ui.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import extensions.applyYellowShimmer
import app.ui.binding.GiftHeaderBinding
import billing.ProductCatalog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Gift
import io.supercharge.shimmerlayout.ShimmerLayout

class GiftAdapter(
    var gifts: List<Gift>,
    private val onGiftClickListener: OnGiftClickListener,
    private val isStreamMode: Boolean = false,
    private val isRestricted: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isHeaderShown = false
    var selectedId : String = ""
    var fans = arrayListOf<Fan>()

    /**
     * True only if fans holds fewer entries than ProductCatalog.fanSubIds, no fan's modelId equals
     * selectedId, and the adapter is not restricted; for example, 2 fans against 3 ids with no
     * match gives true.
     */
    private val hasAvailableSlot: Boolean get() {
        val hasExistingSlot = fans.any { it.modelId == selectedId }
        return fans.size < ProductCatalog.fanSubIds.size &&
                !hasExistingSlot &&
                !isRestricted
    }

    /**
     * Removes the last gift whose amount is 0, if there is one, and casts gifts to ArrayList, so
     * the list passed in must be mutable at runtime. The notified position is shifted by one for
     * the header; a free gift at index 4 is adapter position 5.
     */
    fun removeFreeGift(){
        gifts.indexOfLast { it.amount == 0}.also {
            if (it != -1) {
                (gifts as ArrayList<Gift>).removeAt(it)
                notifyItemRemoved(it+1)
            }
        }
    }

    /**
     * The extra row is the header, so an empty gift list still shows one row.
     */
    override fun getItemCount(): Int = gifts.size + 1

    override fun getItemViewType(position: Int): Int {
        return when {
            // In stream mode with no free slot, the header becomes a placeholder (type 3);
            // otherwise it is type 0.
            position == 0 -> if (isStreamMode && !hasAvailableSlot) 3 else 0
            // When isHeaderShown in stream mode, position 1 also becomes a placeholder, so
            // gifts[0] is not bound.
            position == 1 && isStreamMode && isHeaderShown -> 3
            else -> 1
        }
    }

    /**
     * Only gift rows need per-position data; header and placeholder rows are fully set up in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        if (getItemViewType(position) == 1)
            (holder as GiftViewHolder).bind(gifts[position - 1])
        else Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The same view type 0 maps to two layouts, chosen by isStreamMode.
            0 -> if (!isStreamMode) {
                ShimmerBalanceViewHolder(
                    GiftHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onGiftClickListener
                )
            } else
                StreamHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_gift_header_stream,
                        parent,
                        false
                    ),
                    onGiftClickListener
                )

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty,
                    parent,
                    false
                )
                EmptyViewHolder(
                    view
                )
            }

            else ->
                GiftViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_gift,
                        parent,
                        false
                    ), onGiftClickListener
                )
        }
    }

    class StreamHeaderViewHolder(
        itemView: View,
        onGiftClickListener: OnGiftClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                onGiftClickListener.onClick2()
            }
        }
    }

    class EmptyViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
    }

    class ShimmerBalanceViewHolder(
        binding: GiftHeaderBinding,
        onGiftClickListener: OnGiftClickListener,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val shimmerBalance: ShimmerLayout = binding.shimmerBalance
        private val btnBalance: TextView = binding.btnBalance

        init {
            shimmerBalance.applyYellowShimmer()
            shimmerBalance.startShimmerAnimation()

            itemView.apply {
                btnBalance.setOnClickListener {
                    onGiftClickListener.onClick2()
                }
            }
        }
    }
}
