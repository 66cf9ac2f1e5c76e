/*
 * A dialog that offers one default coin product from a loaded paywall, shows its price and starts
 * its purchase when the user taps Continue. onCreate sets the default product id, takes the coin
 * balance from preferences as a baseline, builds the BillingViewModel and asks it to load the
 * paywall. onViewCreated then wires the clicks and the observers. The purchase-list observer fills
 * the product list and sets the price label. The coin observer shows CongratsUpsaleDialog and
 * dismisses once a started purchase changes the balance.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import app.ui.base.BaseDialogFragment
import app.ui.binding.PremiumLastDialogBinding
import app.chat2.AppPreferences
import storage.MainRepository
import app.billing.viewmodel.BillingViewModelFactory
import extensions.applyYellowShimmer

import billing.ProductCatalog

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog
import com.sellania.androidapp.ui.main.MainActivity

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class PremiumLastChanceDialog2 : BaseDialogFragment<PremiumLastDialogBinding>(), View.OnClickListener, KodeinAware {
    override val kodein by kodein()
    private val keyStorage: AppPreferences by instance()
    private val mainRepository: MainRepository by instance()
    private val factory: BillingViewModelFactory by instance()

    /**
     * Makes updatePriceLabel act only once, so the label comes from the first purchase list that
     * arrives.
     */
    private var priceUpdated = false
    /**
     * Replaced on every emission. While it is empty, Continue finds no product and does nothing.
     */
    private var skuPurchases: List<BillingSkuRelatedPurchases> = arrayListOf()
    /**
     * Baseline balance. A coin emission that differs from it is taken as the credit for the
     * pending purchase.
     */
    private var currentCoins = 0

    private lateinit var billingViewModel: BillingViewModel

    /**
     * Non-empty only between launching a purchase and seeing the balance change. The congrats
     * dialog depends on it.
     */
    private var pendingSkuId = ""
    private var defaultSkuId = ""

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_DIALOG_LAST_CHANCE_INAPP

    private fun setupObservers() {
        // Each emission replaces the list and tries the one-time label update before calling
        // consumePurchases.
        billingViewModel.relatedPurchasesLiveData.observe(this) {
            skuPurchases = it
            updatePriceLabel()
            billingViewModel.consumePurchases()
        }
        billingViewModel.coinsLiveData.observe(this) {
            val ac = activity

            // Emissions are ignored while no purchase is pending or the balance is zero. For
            // example, with baseline 100, an emission of 100 does nothing, while 500 shows the
            // congrats dialog, sets the baseline to 500, clears the pending id and closes this
            // dialog.
            if (pendingSkuId != "" && it != 0) {
                if (it != currentCoins && ac != null) {
                    CongratsUpsaleDialog.newInstance(
                        ProductCatalog.instance.getCoinAmount(pendingSkuId),
                        PremiumDialog.defaultSourceType
                    )
                        .show(requireActivity().supportFragmentManager, CongratsUpsaleDialog.tag)

                    currentCoins = it
                    pendingSkuId = ""
                    dismiss()
                }
            }
        }
    }

    private fun updatePriceLabel() {
        // do only once!
        if (priceUpdated) {
            return
        } else {
            priceUpdated = true
        }
        // Looks up the product whose id equals defaultSkuId. Without a match, the label falls back
        // to "$ " plus the string resource with dots turned into commas.
        val sku800Coins = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == defaultSkuId }
        if (sku800Coins != null) {
            requireBinding().tvPrice.text = sku800Coins.billingSkuDetails.currencyAndPrice
        } else {
            requireBinding().tvPrice.text = "$ ${getString(R.string.sku_800_coins).replace(".", ",")}"
        }
    }

    private fun setupViews() {
        requireBinding().apply {
            btnContinue.setOnClickListener(this@PremiumLastChanceDialog2)
            viewBg.setOnClickListener(this@PremiumLastChanceDialog2)
            ivClose.setOnClickListener(this@PremiumLastChanceDialog2)

            // The resource text is followed by " 1".
            tvGet.text = "${getString(R.string.country_filter_get)} 1"

            shimmer.applyYellowShimmer()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                // If the default product has not arrived yet, the tap is ignored and nothing
                // becomes pending.
                val skuPurchaseDetails = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == defaultSkuId }
                if (skuPurchaseDetails != null) {
                    pendingSkuId = defaultSkuId
                    billingViewModel.launchPurchase(requireActivity(), skuPurchaseDetails.billingSkuDetails)
                }
            }
            R.id.ivClose, R.id.viewBg -> openMainAndDismiss()
        }
    }

    private fun openMainAndDismiss() {
        (activity as MainActivity?).let {
            it?.openMainPage()
        }

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialog)
        super.onCreate(savedInstanceState)

        // Set before the views and observers that read it are created.
        defaultSkuId = "sku_400coins_x2"

        // Read before the paywall loads, so later coin emissions can be compared against it.
        currentCoins = keyStorage.coins2
        billingViewModel =
            ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        billingViewModel.loadPaywall(requireActivity(), "lastchance_v4")
        // Ties the view model to this fragment's lifecycle events.
        lifecycle.addObserver(billingViewModel)
    }

    override fun onPause() {
        super.onPause()
        // The shimmer animates only while the dialog is resumed.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    companion object {
        val tag = PremiumLastChanceDialog2::class.java.simpleName

        fun newInstance() =
            PremiumLastChanceDialog2()
    }
}
