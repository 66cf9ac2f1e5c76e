/*
 * Renders the coin store list with three row kinds chosen by item id: "free" gives a shimmering ad
 * row, "footer" gives a continue-button row, and any other id gives a product card. Row taps go to
 * the InappClickListener passed in. Product cards report the model stored in the card's tag, while
 * the ad and footer rows report fixed events. Product cards are styled by hardcoded product ids.
 * One id gets a yellow "most popular" card, two ids get a struck-through old price and a
 * shimmering sale badge, and the rest show a "save" percentage. The coins block sits lower on sale
 * cards.
 */
package com.sellania.androidapp.ui.inapp

import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.applyYellowShimmer
import extensions.dpToPx
import app.ui.binding.ItemInappBinding
import app.util.AppUtils
import billing.ProductCatalog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.user.InappModel
import io.supercharge.shimmerlayout.ShimmerLayout

class InappAdapter(inappModels: MutableList<InappModel>, onInappClickListener: InappClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface InappClickListener {
        fun onProductClicked(inappModel: InappModel)
        fun onAdClicked()
        fun onContinueClicked()
    }

    private var items: MutableList<InappModel> = inappModels
    private val listener = onInappClickListener

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    fun getItems(): MutableList<InappModel> {
        return items
    }

    /**
     * Only the list reference is replaced. Nothing here notifies the RecyclerView of the change.
     */
    fun setItems(items: MutableList<InappModel>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are checked in order. "free" gives type 2 and "footer" gives type 4, and every other id,
     * including an empty one, gives product type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].id == "free" -> 2 //REWARD VIDEO
            items[position].id == "footer" -> 4 //FOOTER VIEW
            else -> 1 //PRODUCT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                AdViewHolder(layoutInflater.inflate(R.layout.item_ad, parent, false), listener)
            }

            4 -> {
                FooterViewHolder(layoutInflater.inflate(R.layout.item_market_footer, parent, false), listener)
            }

            else -> {
                ProductViewHolder(ItemInappBinding.inflate(layoutInflater, parent, false), listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only product rows bind data. Ad and footer rows are static and are fully set up in their
        // holders' constructors.
        when (getItemViewType(position)) {
            1 -> { // INAPP Model
                val coinsModel = items[position]
                (holder as ProductViewHolder).bind(coinsModel)
            }
        }
    }

    private class ProductViewHolder(
        binding: ItemInappBinding,
        onInappClickListener: InappAdapter.InappClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private val cardView = binding.clRoot
        private val coinsLayout = binding.llCoins
        private val coinsAmount = binding.tvCoinsAmount

        private val saleShimmer = binding.shimmerSale
        private val saleText = binding.tvSale
        private val saveText = binding.tvSave
        private val priceWasText = binding.tvPriceWas
        private val priceText = binding.tvPrice
        private val mostPopularText = binding.tvMostPopular

        init {
            // The listener is set once per holder and reads the model from the tag at tap time, so
            // it reports whichever item was bound last.
            cardView.setOnClickListener {
                val inappModel = it.tag as InappModel
                onInappClickListener.onProductClicked(inappModel)
            }
        }

        fun bind(inappModel: InappModel) {
            val context = itemView.context
            val productId = inappModel.id

            cardView.tag = inappModel
            coinsAmount.text = ProductCatalog.getCoinAmount(productId).toString()

            if (inappModel.billingSkuDetails != null) {
                // All spaces are stripped from the billing price, so "1 990 ₽" becomes "1990₽".
                priceText.text = inappModel.billingSkuDetails!!.currencyAndPrice.replace(" ", "")
            } else {
                try {
                    // Without billing details, a string resource named after the product id is
                    // formatted, dots become commas, and "$ " is prefixed, so "4.99" shows as "$
                    // 4,99". Any throwable is swallowed and priceText is left unchanged.
                    val string = with(AppUtils) { context!!.getStringByName(inappModel.id) }
                    priceText.text = "$ ${String.format(string).replace(".", ",")}"

                } catch (_: Throwable) {
                    // not exist
                }
            }


            // "sku_1600_coins" gets a yellow card and a two-line label. The span starts at
            // builderLength, so the line break and the second line are 24dp while the first line
            // keeps the view's own size.
            if (productId == "sku_1600_coins") {

                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow))

                val builder = SpannableStringBuilder()

                builder.append(context.getString(R.string.premium_most))

                val builderLength = builder.length

                builder.append("\n")

                builder.append(context.getString(R.string.premium_popular))

                builder.setSpan(AbsoluteSizeSpan(24, true), builderLength, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                mostPopularText.text = builder
                mostPopularText.visibility = View.VISIBLE

            } else {

                // Holders are recycled, so non-popular rows must reset the card colour and hide
                // the label set by the branch above.
                cardView.setCardBackgroundColor(Color.WHITE)
                mostPopularText.visibility = View.GONE
            }

            val marginTop: Int

            // For the two sale ids, the old price is shown only when billing details exist. The
            // strike-through flag is added with or, so existing paint flags are kept.
            if (productId == "sku_2100_coins" || productId == "sku_5500_coins") {
                priceWasText.visibility = View.VISIBLE
                saleShimmer.visibility = View.VISIBLE
                saveText.visibility = View.GONE

                if (inappModel.billingSkuDetails != null) {
                    priceWasText.text = inappModel.billingSkuDetails!!.getCurrencyAndPriceWasSale(inappModel.percent)
                } else {
                    priceWasText.visibility = View.GONE
                }
                priceWasText.paintFlags = priceWasText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                saleShimmer.apply {
                    applyYellowShimmer()
                    startShimmerAnimation()
                }
                saleText.text = "\uD83D\uDD25" + " " + context.getString(R.string.premium_sale) + " " + inappModel.percent + "%"

                // Sale cards push the coins block down 75dp, converted to pixels, against 67dp for
                // other cards, to make room for the sale badge.
                marginTop = dpToPx(75)

            } else {

                priceWasText.visibility = View.GONE

                saleShimmer.visibility = View.GONE

                saveText.visibility = View.VISIBLE
                // Stopping the animation here keeps a holder recycled from a sale row from
                // shimmering while hidden.
                saleShimmer.stopShimmerAnimation()
                saveText.text = context.getString(R.string.save) + " " + inappModel.percent + "%"
                marginTop = dpToPx(67)
            }

            // This assumes the coins layout's parent is a FrameLayout, since the cast fails
            // otherwise. Assigning layoutParams again applies the new margin.
            val params = coinsLayout.layoutParams as FrameLayout.LayoutParams
            params.topMargin = marginTop
            coinsLayout.layoutParams = params

            // "sku_150_coins" hides the save label after the else branch has made it visible, so
            // it shows no discount at all.
            if (productId == "sku_150_coins") {

                saveText.visibility = View.GONE
            }
        }
    }

    private class FooterViewHolder(itemView: View, onInappClickListener: InappAdapter.InappClickListener) : RecyclerView.ViewHolder(itemView) {

        private val btnContinue = itemView.findViewById<View>(R.id.btnContinue)

        init {
            btnContinue.setOnClickListener {
                onInappClickListener.onContinueClicked()
            }
        }
    }

    private class AdViewHolder(itemView: View, onInappClickListener: InappAdapter.InappClickListener) : RecyclerView.ViewHolder(itemView) {

        init {

            itemView.setOnClickListener {
                onInappClickListener.onAdClicked()
            }

            // The shimmer starts once when the holder is created and is never stopped in this
            // adapter.
            val shimmerLayout = itemView.findViewById<ShimmerLayout>(R.id.shimmer)!!
            shimmerLayout.applyYellowShimmer()
            shimmerLayout.startShimmerAnimation()
        }
    }
}
