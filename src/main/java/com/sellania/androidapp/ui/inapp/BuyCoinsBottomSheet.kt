/*
 * Runs the "out of coins" sheet shown before a call. It loads the billing paywall for one fixed
 * placement and keeps the purchase list the view model reports. On a tap it asks the repository
 * which product that placement sells and launches the purchase of the matching SKU. The coin
 * balance read at creation is the baseline: when the view model reports a higher balance, the
 * sheet closes and starts the call with the user stored in its arguments.
 */
package com.sellania.androidapp.ui.inapp

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.billing.viewmodel.BillingViewModelFactory
import app.chat2.AppPreferences
import app.ui.base.BaseDialogFragment
import app.ui.binding.PrivateOutCoinsDialogBinding
import app.util.AppUtils
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import storage.MainRepository

/**
 * "Out of coins" sheet before a call: buys the placement's coin pack, and once the balance rises
 * it closes and starts the call to the user.
 */
class BuyCoinsBottomSheet : BaseDialogFragment<PrivateOutCoinsDialogBinding>(), KodeinAware {

    companion object {
        val LOG_TAG: String = BuyCoinsBottomSheet::class.java.simpleName
        /**
         * Both loadPaywall and getPlacementProduct get this same string, so the product id the
         * repository returns can be matched against the SKUs loaded for it.
         */
        const val placement = "topup_unlock_videocall_v3"

        fun getLogTag() = LOG_TAG

        /**
         * The user is stored under "user" and read back only after a purchase raises the balance;
         * requireArguments throws on a sheet created without this builder.
         */
        fun newInstance(user: User) = BuyCoinsBottomSheet().apply {
            arguments = Bundle().apply { putSerializable("user", user) }
        }
    }

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val mainRepository: MainRepository by instance()
    private val factory: BillingViewModelFactory by instance()

    private lateinit var billingViewModel: BillingViewModel
    private var skus: List<BillingSkuRelatedPurchases> = emptyList()
    /**
     * Baseline balance: only a later value strictly above it counts as a purchase.
     */
    private var coinsBalance = 0

    override fun getAmplitudeName() = AmplitudeName.OUT_COINS_PRIVATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the paywall loads, so coins already held never count as a new purchase or
        // start the call.
        coinsBalance = keyStorage.coins2
        billingViewModel = ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        billingViewModel.loadPaywall(requireActivity(), placement)
        lifecycle.addObserver(billingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().clRoot.setOnClickListener { dismiss() }
        requireBinding().layoutBuyCoins.llBuyCoins.setOnClickListener {
            // The lookup only finds a SKU once the purchase list has arrived; before that, or when
            // no loaded SKU has the returned id, the tap does nothing.
            mainRepository.getPlacementProduct(placement) { skuId ->
                skus.firstOrNull { it.billingSkuDetails.skuID == skuId }?.let {
                    billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
                }
            }
        }
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) {
            // The list is kept for the purchase button's lookup, and consumePurchases runs again
            // on every new list.
            skus = it
            billingViewModel.consumePurchases()
        }
        billingViewModel.coinsLiveData.observe(viewLifecycleOwner) { coins ->
            val activity = activity
            // Example: with a baseline of 10, a report of 10 is ignored, while 50 sets the
            // baseline to 50, closes the sheet and starts the call. A null value or a sheet no
            // longer attached does nothing; the activity is captured first so the call still has
            // one after dismiss.
            if (coins != null && coins > coinsBalance && activity != null) {
                coinsBalance = coins
                dismiss()
                (requireArguments().getSerializable("user") as User?)?.let {
                    AppUtils.startCall(activity, keyStorage, it)
                }
            }
        }
    }
}
