/*
 * Binds one gift row, showing the gift image and its price, or a free label when the amount is 0,
 * and reports taps on the row back through OnGiftClickListener with the gift it was last bound to.
 */
package ui.gift

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift

open class GiftViewHolder(
    itemView: View,
    onGiftClickListener: OnGiftClickListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only in bind, so a tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var gift: Gift

    private val giftImage = itemView.findViewById<ImageView>(R.id.ivGift)
    private val coinImage = itemView.findViewById<ImageView>(R.id.ivCoin)
    private val amountText = itemView.findViewById<TextView>(R.id.tvAmount)

    fun bind(gift: Gift) {
        this.gift = gift
        ImageLoader.loadGift(giftImage, gift.id)
        when (gift.amount) {
            // A zero amount hides the coin icon and shows the free string instead of a number.
            0 -> {
                coinImage.visibility = View.GONE
                amountText.setText(R.string.free)
            }

            else -> {
                coinImage.visibility = View.VISIBLE
                amountText.text = gift.amount.toString()
            }
        }
    }

    init {
        itemView.setOnClickListener { onGiftClickListener.onGiftClick(gift) }
    }
}
