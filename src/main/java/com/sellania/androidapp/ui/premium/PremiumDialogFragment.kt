/*
 * Shows the paywall for the placement given in its arguments. Continue asks the repository for
 * that placement's product and launches the purchase of the matching SKU. Each time the purchase
 * list arrives, the stored VIP flag is checked; when it is set, the dialog opens the chat or
 * starts the call it was created for, then closes. A SKU the view model posts to
 * selectedSkuLiveData is offered again through FailedPremiumDialog.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.billing.viewmodel.BillingViewModelFactory
import app.chat2.AppPreferences
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogPremiumUpgadeBinding
import app.util.AppUtils
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.chat.ChatActivity
import extensions.applyYellowShimmer
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import storage.MainRepository

/**
 * Paywall of one placement: Continue buys the placement's product. It closes once VIP is active,
 * then opens the chat or starts the call it was shown for.
 */
class PremiumDialogFragment : BaseDialogFragment<DialogPremiumUpgadeBinding>(), View.OnClickListener, KodeinAware {

    companion object {
        val TAG: String = PremiumDialogFragment::class.java.simpleName
        val tag get() = TAG

        const val likedYouPlacement = "liked_you"
        const val photoPlacement = "photo"
        const val unlockPremiumPlacement = "unlock_premium"
        const val fallbackPlacement = "fallback"
        const val rewindPlacement = "rewind"
        /**
         * Same value as unlockPremiumPlacement under another name.
         */
        const val UNLOCK_PREMIUM = unlockPremiumPlacement

        fun defaultPlacement() = unlockPremiumPlacement

        fun newInstance(
            placement: String,
            chatId: String = "",
            type: String = PremiumDialog.DEFAULT_TYPE,
            user: User? = null,
            call: User? = null,
        ) = PremiumDialogFragment().apply {
            arguments = Bundle().apply {
                putString("placement", placement)
                putString("chat_id", chatId)
                putString("type", type)
                // A call target takes precedence over a plain user. Both go under one key, so
                // onPremiumActive treats them the same. Example: user = A with call = B stores B.
                putSerializable("user", call ?: user)
            }
        }
    }

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
    private val mainRepository: MainRepository by instance()
    private val factory: BillingViewModelFactory by instance()

    private lateinit var billingViewModel: BillingViewModel
    private var skus: List<BillingSkuRelatedPurchases> = emptyList()
    private var placement = unlockPremiumPlacement
    private var chatId = ""
    private var user: User? = null

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_UPGRADE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the unlock_premium placement when the argument is missing.
        placement = requireArguments().getString("placement", placement)
        chatId = requireArguments().getString("chat_id", "")
        user = requireArguments().getSerializable("user") as User?
        billingViewModel = ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        billingViewModel.loadPaywall(requireActivity(), placement)
        lifecycle.addObserver(billingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding()) {
            btnContinue.setOnClickListener(this@PremiumDialogFragment)
            ivClose.setOnClickListener(this@PremiumDialogFragment)
            viewBg.setOnClickListener(this@PremiumDialogFragment)
            shimmer.applyYellowShimmer()
            AppUtils.setPrivacyText(requireActivity(), tvPS)
        }
        // The list is kept for the Continue lookup, and consumePurchases runs on each new list.
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) {
            skus = it
            billingViewModel.consumePurchases()
            // Checked on every arrival, the first one included, so a user who is already VIP is
            // passed straight on to the chat or call.
            if (keyStorage.isVip) onPremiumActive()
        }
        billingViewModel.selectedSkuLiveData.observe(viewLifecycleOwner) { sku ->
            if (sku != null) {
                FailedPremiumDialog(function = { billingViewModel.launchPurchase(requireActivity(), sku) })
                    .show(parentFragmentManager, FailedPremiumDialog.TAG)
                // Cleared after showing, so the retry dialog appears once per SKU and is not shown
                // again when LiveData redelivers its last value to a recreated view.
                billingViewModel.selectedSkuLiveData.value = null
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Does nothing until the purchase list has arrived, or when no loaded SKU has the id
            // the repository returns.
            R.id.btnContinue -> mainRepository.getPlacementProduct(placement) { skuId ->
                skus.firstOrNull { it.billingSkuDetails.skuID == skuId }?.let {
                    billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
                }
            }
            R.id.ivClose, R.id.viewBg -> dismiss()
        }
    }

    private fun onPremiumActive() {
        // A dialog no longer attached returns here without dismissing.
        val activity = activity ?: return
        val user = user
        // A chat id wins over the user; with neither, the dialog just closes.
        if (chatId.isNotEmpty()) {
            startActivity(ChatActivity.createIntent(activity, chatId))
        } else if (user != null) {
            AppUtils.startCall(activity, keyStorage, user)
        }
        dismiss()
    }
}
