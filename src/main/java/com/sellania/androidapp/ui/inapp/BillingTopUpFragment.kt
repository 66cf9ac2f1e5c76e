/*
 * Shows a bottom-sheet dialog that offers two coin packs. Prices come from the billing view
 * model's purchase list when it first arrives non-empty, and from string resources when that list
 * is empty. onCreate builds the view model, asks it to load the "topup_filter" paywall and reads
 * the stored balance. onViewCreated wires the views and then starts observing. Tapping a pack card
 * stores its SKU id and launches that purchase. A later coins update that differs from the stored
 * balance opens the congrats dialog and dismisses this one, and collapsing the sheet also
 * dismisses it.
 */
package com.sellania.androidapp.ui.inapp

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import app.ui.binding.OutCoinsDialogBinding2
import billing.ProductCatalog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class BillingTopUpFragment : BaseDialogFragment<OutCoinsDialogBinding2>(),
    View.OnClickListener,
    KodeinAware {

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.OUT_COINS_RANDOM

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance<AppPreferences>()
    private val billingFactory: BillingViewModelFactory by instance<BillingViewModelFactory>()
    /**
     * Makes sure the prices are written only once per view. onViewCreated resets it, so a
     * recreated view fills them again.
     */
    private var listLoaded = false
    /**
     * Read only in onCreate and never refreshed afterwards. The coins observer compares each
     * update against it to decide whether a purchase landed.
     */
    private var coinsBalance = 0
    private lateinit var bottomSheetBehaviorInapp: BottomSheetBehavior<LinearLayout>
    private var skuPurchases: List<BillingSkuRelatedPurchases> = arrayListOf()
    /**
     * An empty value means no pack is chosen, and the coins observer does nothing until a card
     * click sets it.
     */
    private var selectedSkuId: String = ""
    private lateinit var billingViewModel: BillingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingViewModel =
            ViewModelProvider(this, billingFactory)[BillingViewModel::class.java]
        billingViewModel.loadPaywall(requireActivity(), "topup_filter")
        lifecycle.addObserver(billingViewModel)
        coinsBalance = keyStorage.coins2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listLoaded = false
        setupViews()
        // Must run after setupViews, because the observers write into views and setupViews
        // initializes the lateinit bottomSheetBehaviorInapp that onClick uses.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emission replaces skuPurchases, which onClick searches when a card is tapped.
        billingViewModel.relatedPurchasesLiveData.observe(
            this@BillingTopUpFragment,
        ) { purchases ->
            this@BillingTopUpFragment.skuPurchases = purchases!!
            // An empty list writes the fallback resource prices but leaves listLoaded false. A
            // later non-empty list therefore still overwrites them with store prices.
            if (!listLoaded) {
                with(requireBinding().layoutBuyCoins) {
                    if (skuPurchases.isNotEmpty()) {
                        listLoaded = true
                        skuPurchases.find { it.billingSkuDetails.skuID == "sku_400_coins" }
                            ?.let { purchase ->
                                tvPrice.text = purchase.billingSkuDetails.currencyAndPrice
                            }
                        skuPurchases.find { it.billingSkuDetails.skuID == "sku_1600_coins" }
                            ?.let { purchase ->
                                tvPrice2.text = purchase.billingSkuDetails.currencyAndPrice
                            }
                    } else {
                        val priceTitle = getString(R.string.currency)
                        tvPrice.text = "${priceTitle}${getString(R.string.sku_400_coins)}"
                        tvPrice2.text = "${priceTitle}${getString(R.string.sku_1600_coins)}"
                    }
                }
            }
            // Runs on every emission, even after the prices are fixed, so consumption and the
            // balance label stay current.
            billingViewModel.consumePurchases()
            updateBalanceText()
        }

        billingViewModel.coinsLiveData.observe(
            this@BillingTopUpFragment,
        ) { coins ->
            // A changed balance after choosing a pack means the purchase went through
            if (coins != coinsBalance && selectedSkuId.isNotEmpty() && coins != 0) {
                CongratsUpsaleDialog.newInstance(ProductCatalog.getCoinAmount(selectedSkuId), "search")
                    .show(requireActivity().supportFragmentManager, CongratsUpsaleDialog.tag)
                // Cleared before dismissing, so a further coins emission cannot open a second
                // congrats dialog.
                selectedSkuId = ""
                dismiss()
            }
        }
    }

    private fun setupViews() {
        requireBinding().clRoot.setOnClickListener(this@BillingTopUpFragment)
        with(requireBinding().layoutBuyCoins) {
            tvDesc.text = String.format(
                getString(R.string.purchase_coins_desc),
                keyStorage.searchScore,
            )
            // Turns a collapsed sheet into a dismissal, whether the user dragged it down or tapped
            // the root or the sheet. Slide progress is ignored.
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
            bottomSheetBehaviorInapp = BottomSheetBehavior.from(llBuyCoins)
            bottomSheetBehaviorInapp.addBottomSheetCallback(callback)
            // These save percentages and coin amounts are fixed text and are not derived from the
            // loaded prices.
            tvSave.text = "${getString(R.string.save)} 34%"
            tvSave2.text = "${getString(R.string.save)} 45%"
            tvCoinsAmount.text = "400"
            tvCoinsAmount2.text = "1600"
            // The span starts at the length of the first line, so it covers the newline and the
            // second line. For example, a 4-character first line gives a span from 4 to the end at
            // 24 dp, while the first line keeps its default size.
            val spannableString = SpannableStringBuilder()
                .append(getString(R.string.premium_most))
            val length = spannableString.length
            spannableString
                .append("\n")
                .append(getString(R.string.premium_popular))
            spannableString
                .setSpan(
                    AbsoluteSizeSpan(24, true),
                    length,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            tvMostPopular.text = spannableString
            // The tags hold the SKU ids that onClick reads back, and they must equal the skuID
            // values in the purchase list.
            cvFirst.tag = "sku_400_coins"
            cvSecond.tag = "sku_1600_coins"
            llBuyCoins.setOnClickListener(this@BillingTopUpFragment)
            btnAllOptions.setOnClickListener(this@BillingTopUpFragment)
            cvFirst.setOnClickListener(this@BillingTopUpFragment)
            cvSecond.setOnClickListener(this@BillingTopUpFragment)
        }
        // Starts expanded, so the only way to collapse is through the paths that end in dismiss().
        bottomSheetBehaviorInapp.state = BottomSheetBehavior.STATE_EXPANDED
        updateBalanceText()
    }

    private fun updateBalanceText() {
        with(requireBinding().layoutBuyCoins) {
            // Reads the balance from preferences rather than from coinsLiveData.
            val coins = keyStorage.coins2
            tvCoinsBalance.text = coins.toString()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clRoot, R.id.llBuyCoins -> {
                // Only collapses the sheet, and the bottom-sheet callback then performs the
                // dismiss.
                bottomSheetBehaviorInapp.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            R.id.cvFirst, R.id.cvSecond -> {
                val skuId = v.tag as String
                selectedSkuId = skuId
                // If no purchase matches the tapped id, for example while the list is still empty,
                // nothing launches but selectedSkuId stays set.
                skuPurchases.find {
                    it.billingSkuDetails.skuID == skuId
                }?.let { purchase ->
                    billingViewModel.launchPurchase(requireActivity(), purchase.billingSkuDetails)
                }
            }

            // Opens the full store screen with its own placement and leaves this dialog open.
            R.id.btnAllOptions -> {
                startActivity(
                    InappActivity.createIntent(
                        context = requireContext(),
                        fromMain = false,
                        placement = "topup_filter_market",
                    ),
                )
            }
        }
    }

    companion object {
        private val TAG = BillingTopUpFragment::class.java.simpleName

        fun create(): BillingTopUpFragment {
            return BillingTopUpFragment()
        }

        /**
         * Without the JVM name, this property's getter would compile to getTag() and clash with
         * the function below. Both return TAG.
         */
        @get:JvmName("tagName")
        val tag get() = TAG

        fun getTag() = TAG
    }
}
