/*
 * Shows a paywall dialog for a weekly fan subscription. On creation it reads the SKU id and a flag
 * from its arguments, builds a billing view model tied to this fragment's lifecycle, and asks it
 * to load the paywall. Once the view exists, it wires the click listeners, sets the price text and
 * observes three live data streams. Related purchases fill the list that the Continue button
 * searches for the SKU, a selected SKU opens a retry dialog, and a fan list that contains the SKU
 * closes this dialog. The shimmer runs only between resume and pause.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.AppUtils
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.ui.binding.PremiumFanDialogBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class FanPremiumDialog :
    BaseDialogFragment<PremiumFanDialogBinding>(),
    View.OnClickListener,
    KodeinAware {
    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val factory: BillingViewModelFactory by instance()
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Stays empty until relatedPurchasesLiveData emits, so a Continue tap before then finds no
     * match and does nothing.
     */
    private var skuPurchases: List<BillingSkuRelatedPurchases> = mutableListOf()
    private var skuId: String = "sub_1fan_week"
    private var showCreatorSupport: Boolean = true

    // region Init
    companion object {
        val TAG = FanPremiumDialog::class.java.simpleName
        /**
         * Both values go into the arguments bundle so they survive fragment recreation, and
         * onCreate reads them back under the same keys.
         */
        fun newInstance(
            id: String,
            showCreatorSupport: Boolean = false,
        ): FanPremiumDialog {
            val dialog =
                FanPremiumDialog().apply {
                    val args =
                        Bundle().apply {
                            putString("extra", id)
                            putBoolean("extra2", showCreatorSupport)
                        }
                    arguments = args
                }

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the style is set before the base class runs its own
        // creation.
        setThemeRes(R.style.MyDialog)
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment was created without an "extra" string, for example when it
        // is built without newInstance.
        skuId = requireArguments().getString("extra")!!
        showCreatorSupport = requireArguments().getBoolean("extra2")
        billingViewModel = ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(billingViewModel)
        billingViewModel.loadPaywall(requireActivity(), "Fan_paywall")
    }
    // endregion

    // region LifeCycle
    override fun onPause() {
        super.onPause()
        // Stops the animation started in onResume, so it runs only while the dialog is in the
        // foreground.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()

        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }
    // endregion

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.PREMIUM_DIALOG_FAN

    private fun setupViews() {
        requireBinding().apply {
            btnContinue.setOnClickListener(this@FanPremiumDialog)
            viewBg.setOnClickListener(this@FanPremiumDialog)
            ivClose.setOnClickListener(this@FanPremiumDialog)
            shimmer.applyYellowShimmer()
            val price = getString(R.string.sub_fan)
            val duration = getString(R.string.premium_week)
            // With hypothetical resources sub_fan as 4.99 and premium_week as week, this gives "$
            // 4.99 / Week".
            tvPrice.text = "$ $price / ${duration.replaceFirstChar { it.uppercase() }}"
            if (!showCreatorSupport) {
                tvTitle.setText(R.string.text_support_creator)
            }

            AppUtils.setPrivacyText(requireActivity(), tvPS)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                // Matches on the SKU id passed in, and a tap with no matching entry is ignored.
                val skuPurchase = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == skuId }
                skuPurchase?.let {
                    billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
                }
            }
            R.id.ivClose, R.id.viewBg -> {
                dismiss()
            }
        }
    }

    // region ViewModel
    private fun observeViewModel() {
        // Each emission replaces the whole list, and consumePurchases is called again every time.
        billingViewModel.relatedPurchasesLiveData.observe(this) { skuList ->
            skuPurchases = skuList!!
            billingViewModel.consumePurchases()
        }

        billingViewModel.selectedSkuLiveData.observe(this) {
            if (it != null) {
                try {
                    FailedPremiumDialog(
                        function = {
                            // Start purchase
                            billingViewModel.launchPurchase(requireActivity(), it)
                        },
                    ).show(
                        requireActivity().supportFragmentManager,
                        FailedPremiumDialog.TAG,
                    )
                } catch (e: Throwable) {
                }
            }
            // Resetting to null stops the same SKU from opening another retry dialog when the
            // observer fires again, and the null emission itself is skipped by the checks above.
            if (it != null) billingViewModel.selectedSkuLiveData.postValue(null)
        }

        billingViewModel.fansLiveData.observe(this) { fanList ->
            val products = fanList!!.map { it.productID }
            // The dialog closes once the loaded fan list includes this SKU's product.
            if (products.contains(skuId)) {
                dismiss()
            }
        }

        // Requested after the observers are attached, and the result arrives through fansLiveData.
        billingViewModel.loadFans()
    }
    // endregion
}
