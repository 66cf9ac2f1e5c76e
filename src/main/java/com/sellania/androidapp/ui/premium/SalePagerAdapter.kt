/*
 * A ViewPager adapter that builds one page per SubConfig, showing coin amount, price and sale
 * percent. It also listens to page changes on its own pages. Each instantiated page stores its
 * background view in savedViews by position. While the user scrolls, onPageScrolled reads those
 * views back to cross-fade the current and next backgrounds. Settling on a page reports its
 * billingId and vibrates, and tapping a page reports its position, both through
 * OnSalePageListener.
 */
package com.sellania.androidapp.ui.premium

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import extensions.applyYellowShimmer
import extensions.vibrate

import app.ui.binding.ItemPremiumMarketBinding

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.SubConfig

class SalePagerAdapter(private var context: Context,
                       var subConfigs: Array<SubConfig>,
                       private val onPageSelected: OnSalePageListener
) : PagerAdapter(), ViewPager.OnPageChangeListener {
    private val inflater = LayoutInflater.from(context)
    /**
     * Keyed by page position, each entry holds the background view at index 0. destroyItem does
     * not remove entries, and a re-instantiated position overwrites its entry.
     */
    private val savedViews = SparseArray<Array<View?>>()

    override fun getCount(): Int {
        return subConfigs.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val z2 = ItemPremiumMarketBinding.inflate(inflater, container, false)
        val viewContext = z2.root.context
        val percent = subConfigs[position].save
        val priceString = subConfigs[position].price
        val amountCoins = subConfigs[position].amountCoins
        val sub = subConfigs[position].billingId
        // For example, a save of 30 gives the sale string followed by " 30%".
        val saleText = "${viewContext.getString(R.string.premium_sale)} $percent%"

        z2.apply {
            val viewBg = viewBg
            val tvSale = tvSale
            val shimmer = shimmerSale
            val tvCoinsAmount = tvCoinsAmount
            val tvPrice = tvPrice

            shimmer.applyYellowShimmer()
            shimmer.startShimmerAnimation()

            tvCoinsAmount.text = amountCoins.toString()

            val skuDetails = subConfigs[position].billingSkuDetails
            // Prefers the store-formatted price from billing details and otherwise shows "$ " plus
            // the config price.
            if (skuDetails != null) {
                val cp = skuDetails.currencyAndPrice
                tvPrice.text = cp
            } else {
                tvPrice.text = "$ $priceString"
            }

            tvSale.text = saleText
            // background view per page, faded while scrolling between pages
            savedViews.put(position, arrayOf(viewBg))

            root.setOnClickListener {
                onPageSelected.onPageChosen(position)
            }

            container.addView(root)
            root.tag = position
        }

        // The root view itself is the page key, matched by identity in isViewFromObject.
        return z2.root
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager recreate every page on notifyDataSetChanged, so a
        // replaced subConfigs array is redrawn.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * A missing page makes the SparseArray return null. The indexing then throws, and the catch
     * turns that into null, as it does for a bad index.
     */
    private fun getSavedView(page: Int, id: Int): View? {
        return try {
            savedViews[page][id]
        } catch (e: Throwable) {
            null
        }
    }

    override fun onPageSelected(position: Int) {
        onPageSelected.onSkuSelected(subConfigs[position].billingId)
        context.vibrate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With offset 0.25, the current background gets alpha 0.75 and the next gets 0.25. On the
        // last page the next lookup is null and is skipped.
        if (0f <= positionOffset && positionOffset <= 1f) {
            try {
                val viewBg = getSavedView(position, 0)
                val viewBgNext = getSavedView(position + 1, 0)

                viewBg?.alpha = 1 - positionOffset
                viewBgNext?.alpha = positionOffset
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * onSkuSelected fires when a swipe settles on a page, and onPageChosen fires on a tap.
     */
    interface OnSalePageListener {
        fun onSkuSelected(sku: String)
        fun onPageChosen(position: Int)
    }
}
