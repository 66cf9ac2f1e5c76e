/*
 * A fragment that offers two discounted coin packages and starts a purchase when one is tapped.
 * onCreate obtains BillingViewModel from the injected factory, loads the paywall and registers the
 * view model as a lifecycle observer. onViewCreated resets per-view state, wires the cards and
 * subscribes to LiveData. Related-purchase lists feed updateSkuPrices, which fills the price
 * labels once from billing details or falls back to resource strings. A tap records selectedSkuId,
 * and a later change in the coin balance opens CongratsUpsaleDialog for that package.
 */
package premium

import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog

import app.ui.base.BaseFragment
import billing.ProductCatalog
import app.ui.binding.PremiumOwnedBinding
import extensions.applyYellowShimmer

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class PremiumMarketFragment : BaseFragment<PremiumOwnedBinding>(), KodeinAware, View.OnClickListener {
    override val kodein: Kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val factory: BillingViewModelFactory by instance()

    private lateinit var billingViewModel: BillingViewModel

    /**
     * Baseline coin count, seeded from keyStorage in onViewCreated and compared with each
     * coinsLiveData value to detect a completed purchase.
     */
    private var coinBalance: Int = 0
    /**
     * Latest list from relatedPurchasesLiveData; onClick searches it, so a tap before the first
     * emission finds no details and launches nothing.
     */
    private var skuPurchases: List<BillingSkuRelatedPurchases> = ArrayList()

    /**
     * Once true, later emissions still replace skuPurchases but leave the price labels untouched;
     * onViewCreated resets it so each new view gets filled.
     */
    private var skusLoaded: Boolean = false

    /**
     * Empty means no purchase is pending; it is cleared after the dialog is shown, so further
     * balance changes don't reopen it.
     */
    private var selectedSkuId: String = ""

    companion object {
        private val TAG = PremiumMarketFragment::class.java.simpleName

        fun newInstance() = PremiumMarketFragment().apply {
            arguments = Bundle()
        }
    }

    private fun observeBillingData() {
        // Observing with viewLifecycleOwner ties each subscription to the current view, so
        // subscribing again in each onViewCreated does not keep observers from earlier views.
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner, Observer { purchases ->
            updateSkuPrices(purchases)
        })

        billingViewModel.coinsLiveData.observe(viewLifecycleOwner, Observer { coins ->
            // A purchase was started here and the coin balance changed: show the congratulation dialog
            if (selectedSkuId.isNotEmpty()) {
                // With coinBalance 100, an emission of 100 does nothing, while an emission of 500
                // stores 500 and shows the dialog.
                if (coinBalance != coins) {
                    coinBalance = coins
                    // The coin amount for the tapped package is read before selectedSkuId is
                    // cleared, because the lookup needs that id.
                    val buySkuId = ProductCatalog.getCoinAmount(selectedSkuId)
                    selectedSkuId = ""
                    CongratsUpsaleDialog.newInstance(buySkuId)
                        .show(requireActivity().supportFragmentManager, CongratsUpsaleDialog.TAG)
                }
            }
        })

    }


    private fun updateSkuPrices(purchases: List<BillingSkuRelatedPurchases>) {
        skuPurchases = purchases
        // Only the first non-empty list fills the labels from billing details.
        if (!skusLoaded && skuPurchases.isNotEmpty()) {
            skusLoaded = true
            // Each package is looked up separately; if an id is absent from the list, that card
            // keeps its current labels.
            skuPurchases.firstOrNull { it.billingSkuDetails.skuID == "sku_400_discount_coins_new" }
                ?.let {
                    requireBinding().tvPriceFirst.text = it.billingSkuDetails.currencyAndPrice
                    requireBinding().tvPriceWasFirst.text =
                        it.billingSkuDetails.getCurrencyAndPriceWasSale(50)
                }
            skuPurchases.firstOrNull { it.billingSkuDetails.skuID == "sku_900_coins_discount_60" }
                ?.let {
                    requireBinding().tvPriceSecond.text = it.billingSkuDetails.currencyAndPrice
                    requireBinding().tvPriceWasSecond.text =
                        it.billingSkuDetails.getCurrencyAndPriceWasSale(50)
                }
        } else if (!skusLoaded) {

            // No billing details yet: fall back to the prices from resources
            requireBinding().tvPriceFirst.text = "$ " + getString(R.string.sku_400_coins_discount_50).replace (".", ",")
            // Dots become commas, so a resource value of 4.99 is shown as "$ 4,99".
            requireBinding().tvPriceSecond.text = "$ " + getString(R.string.sku_900_coins_discount_50).replace (".", ",")
            requireBinding().tvPriceWasFirst.text = "$ " + getString(R.string.sku_400_coins).replace (".", ",")
            requireBinding().tvPriceWasSecond.text = "$ " + getString(R.string.sku_900_coins).replace (".", ",")

        }
        // Called after every emission, whether or not the labels changed.
        billingViewModel.consumePurchases()
    }

    private fun setupViews() {
        with(requireBinding()) {
            cvFirst.setOnClickListener(this@PremiumMarketFragment)
            cvSecond.setOnClickListener(this@PremiumMarketFragment)
            // The tags carry the product ids that onClick reads, and they must match the ids
            // searched in updateSkuPrices.
            cvFirst.tag = "sku_400_discount_coins_new"
            cvSecond.tag = "sku_900_coins_discount_60"

            shimmerSaleFirst.applyYellowShimmer()
            shimmerSaleFirst.startShimmerAnimation()
            shimmerSaleSecond.applyYellowShimmer()
            shimmerSaleSecond.startShimmerAnimation()
            // OR-ing keeps the existing paint flags and adds strike-through to mark the old
            // prices.
            tvPriceWasFirst.paintFlags = tvPriceWasFirst.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvPriceWasSecond.paintFlags =
                tvPriceWasSecond.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvSaleFirst.text = "\uD83D\uDD25 " + getString(R.string.premium_sale) + " 25%"
            tvSaleSecond.text = "\uD83D\uDD25 " + getString(R.string.premium_sale) + " 50%"

            tvCoinsAmountFirst.text = "400"
            tvCoinsAmountSecond.text = "900"
        }
    }

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.PREMIUM_MARKET_OWNED

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cvFirst, R.id.cvSecond -> {
                // The cast relies on setupViews having set a String tag on both cards before their
                // listeners can fire.
                val billingProductId = v.tag as String
                // The id is recorded even when no matching details exist; in that case no purchase
                // is launched.
                selectedSkuId = billingProductId
                skuPurchases.firstOrNull { it.billingSkuDetails.skuID == billingProductId }
                    ?.let {
                        billingViewModel.launchPurchase(
                            requireActivity(),
                            it.billingSkuDetails
                        )
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps the view model for this fragment across configuration changes,
        // but loadPaywall runs on every onCreate.
        billingViewModel =
            ViewModelProvider(this, factory)
                .get(BillingViewModel::class.java)
                .also { it.loadPaywall (requireActivity(), "congratulation_upsale") }
        // Registering the view model lets it receive this fragment's lifecycle events.
        lifecycle.addObserver(billingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting the baseline from stored coins means that an emission equal to the stored
        // value is not treated as a purchase.
        coinBalance = keyStorage.coins
        skusLoaded = false
        setupViews()
        // Subscribing last ensures any delivered value finds the tags, listeners and
        // strike-through already set on the views.
        observeBillingData()
    }
}
