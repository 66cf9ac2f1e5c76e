/*
 * Feeds a ViewPager with one subscription card per SubConfig and animates the hand-off between
 * neighbouring cards. instantiateItem fills each card, starts its shimmers and records six of its
 * views and its mask's layout params, keyed by position, in two sparse arrays. As the pager
 * scrolls, onPageScrolled reads those records for the current and next page to cross-fade shimmers
 * and headers, blend header text colours and trade mask height between the two. Selecting a page
 * reports its billing id as a purchase request, and tapping a card reports its position, both
 * through PageActionListener. destroyItem leaves the records in place, so an entry stays until a
 * new card is created at that position.
 */
package com.sellania.androidapp.ui.premium

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.SubConfig
import app.ui.binding.PremiumUpgradeItemBinding
import extensions.applyYellowShimmer
import extensions.dpToPx
import extensions.setPageLoading
import io.supercharge.shimmerlayout.ShimmerLayout

class SubscriptionPagerAdapter(
    private var context: Context,
    var subConfigs: Array<SubConfig>,
    private val onPageSelected: PageActionListener
) : PagerAdapter(), ViewPager.OnPageChangeListener {

    // Per page: sale text, background shimmer, shimmer, mask, header, header text
    private val pageViews = SparseArray<Array<View?>>()
    /**
     * Holds each page's mask layout params; onPageScrolled changes their height and assigns them
     * back to the mask.
     */
    private val pageLayoutParams = SparseArray<ViewGroup.LayoutParams>()
    /**
     * Header text colour at one end of the blend with black during scrolling.
     */
    private var highlightColor: Int = Color.parseColor("#452C83")

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = subConfigs.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = PremiumUpgradeItemBinding.inflate(inflater, container, false)
        val context = binding.root.context
        val subConfig = subConfigs[position]
        val save = subConfig.save
        val price = subConfig.price
        val amountCoins = subConfig.amountCoins
        val billingId = subConfig.billingId
        val strSale = context.getString(R.string.premium_sale) +" "+ save + "%"
        val tvSale = binding.tvSave
        val mask = binding.rlBg
        val viewBg = binding.viewBg2
        val shimmer = binding.shimmer
        val tvCoinsAmount = binding.tvAmount
        val tvCktCurrencyAndPrice = binding.tvPrice
        val viewHeaderBg = binding.viewHeaderBg
        val viewHeader: View?
        val tvHeader: View?
        if (billingId =="sub_premium_1week_1600") {
            viewHeader = binding.viewHeader
            viewHeader.visibility = View.VISIBLE
            viewHeaderBg.visibility = View.VISIBLE
            tvHeader = binding.tvHeader
            tvHeader.visibility = View.VISIBLE
        } else {
            viewHeaderBg.visibility = View.GONE
            viewHeader = null
            binding.viewHeader.visibility = View.GONE
            tvHeader = null
            binding.tvHeader.visibility = View.GONE
        }
        shimmer.applyYellowShimmer()
        shimmer.startShimmerAnimation()
        viewBg.applyYellowShimmer()
        viewBg.startShimmerAnimation()
        tvCoinsAmount.text = amountCoins.toString()
        val billingSkuDetails = subConfig.billingSkuDetails
        if (billingSkuDetails != null) {
            val priceCurrency = billingSkuDetails.currencyAndPrice
            tvCktCurrencyAndPrice.text = priceCurrency
        } else {
            // Without store SKU details, the configured price is shown with a dollar sign.
            tvCktCurrencyAndPrice.text = "$ $price"
        }
        tvSale.text = strSale
        // The order sets the indexes read in onPageScrolled: 0 sale text, 1 background shimmer, 2
        // shimmer, 3 mask, 4 header, 5 header text.
        pageViews.put(position, arrayOf(tvSale, viewBg, shimmer, mask, viewHeader, tvHeader))
        pageLayoutParams.put(position, mask.layoutParams)
        binding.root.setOnClickListener { view -> onPageClick(this, position, view) }
        container.addView(binding.root)
        binding.root.tag = position
        return binding.root
    }

    private fun onPageClick(adapter: SubscriptionPagerAdapter, i: Int, it: View) {
        adapter.onPageSelected.onPageTapped(i)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * POSITION_NONE makes notifyDataSetChanged recreate every page, so changing subConfigs
     * rebuilds the cards and their records.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    /**
     * Selecting a page is enough to send a purchase request for its billing id; no tap is needed.
     */
    override fun onPageSelected(position: Int) {
        val billingId = subConfigs[position].billingId
        onPageSelected.onPurchaseRequested(billingId)
        context.setPageLoading()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val from = 0f
        val to = 1f
        val valuePercentage = positionOffset
        // ViewPager reports the offset as a fraction between the current page and the next, so
        // this range normally always passes.
        if (from <= valuePercentage && valuePercentage <= to) {
            try {
                // On the last page, or before the next page is created, position + 1 has no
                // record, so these lookups return null and that side is skipped.
                val saleStart = findPageView(position, 0) as TextView?
                val saleEnd = findPageView(position + 1, 0) as TextView?

                val viewPageStart = findPageView(position, 1) as ShimmerLayout?
                val viewPageEnd = findPageView(position + 1, 1) as ShimmerLayout?
                val bgStart = findPageView(position, 2) as ShimmerLayout?
                val bgEnd = findPageView(position + 1, 2) as ShimmerLayout?

                val maskStart = findPageView(position, 3) as RelativeLayout?
                val maskEnd = findPageView(position + 1, 3) as RelativeLayout?

                val tvTrialViewStart = findPageView(position, 4)
                val tvTrialViewEnd = findPageView(position + 1, 4)

                val tvHeaderStart = findPageView(position, 5) as TextView?
                val tvHeaderEnd = findPageView(position + 1, 5) as TextView?

                val paramsStart = findLayoutParams(position)
                val paramsEnd = findLayoutParams(position + 1)

                // Cross-fade: at an offset of 0.25 the current page gets alpha 0.75 and the next
                // page gets 0.25.
                viewPageStart?.alpha = (from + to - valuePercentage)
                viewPageEnd?.alpha = (valuePercentage)

                bgStart?.alpha = (from + to - valuePercentage)
                bgEnd?.alpha = (valuePercentage)

                bgStart?.alpha = (from + to - valuePercentage)
                bgEnd?.alpha = (valuePercentage)
                tvTrialViewStart?.alpha = (from + to - valuePercentage)
                tvTrialViewEnd?.alpha = (valuePercentage)

                // At offset 0 the current header is black and the next one is highlightColor; the
                // two colours swap as the offset reaches 1.
                tvHeaderStart?.setTextColor(
                    ColorUtils.blendARGB(Color.BLACK, highlightColor, valuePercentage)
                )
                tvHeaderEnd?.setTextColor(
                    ColorUtils.blendARGB(highlightColor, Color.BLACK, valuePercentage)
                )
                // Heights trade 14dp between the pages. At offset 0 the current mask is 188dp and
                // the next is 174dp; at 0.5 both are 181dp. Pixel values are truncated by toInt.
                paramsStart?.height = (dpToPx(174) + dpToPx(14) * (to - valuePercentage)).toInt()
                paramsEnd?.height = (dpToPx(174) + dpToPx(14) * positionOffset).toInt()
                // Assigning the params again makes the mask request a new layout with the new
                // height.
                maskStart?.layoutParams = paramsStart
                maskEnd?.layoutParams = paramsEnd
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun findPageView(position: Int, childPosition: Int): View? {
        try {
            // For a position with no record, get returns null and indexing it throws; that
            // exception, like an index outside 0–5, is caught and null is returned.
            return pageViews.get(position)[childPosition]
        } catch (ex: Throwable) {
        }

        return null
    }

    private fun findLayoutParams(position: Int): RelativeLayout.LayoutParams? {
        try {
            // Returns null when the position has no record or its params are not RelativeLayout
            // params.
            return pageLayoutParams.get(position) as RelativeLayout.LayoutParams
        } catch (ex: Throwable) {
        }

        return null
    }

    /**
     * Receives the adapter's user events: the card position on a tap, and the billing id when a
     * page becomes selected.
     */
    interface PageActionListener {

        /**
         * Callback to tell about widget's tapping
         *
         * @param position item position
         */
        fun onPageTapped(position: Int)

        /**
         * Callback to tell that the page with this sku got selected
         */
        fun onPurchaseRequested(sku: String)
    }
}
