/*
 * Shows a dialog that offers two discounted coin packs after a reward, with prices filled in from
 * billing data. On a tap it starts a purchase, and when the coin balance changes it reopens itself
 * with the bought amount. newInstance packs the arguments and onCreate reads them back. onCreate
 * also builds the billing view model, requests the paywall and takes a snapshot of the coin
 * balance. onViewCreated binds the views and subscribes to purchases and coins. selectedSkuId
 * links the tap handler to the coin observer, and type decides where closing the dialog leads.
 */
package com.sellania.androidapp.ui.inapp

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import billing.ProductCatalog
import app.ui.binding.DialogInappCongratBinding
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.premium.PremiumFinishRandomActivity
import com.sellania.androidapp.ui.promo_finish.PromoFinishActivity
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.ui.stream.StreamFlowActivity
import extensions.applyYellowShimmer
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import app.billing.viewmodel.BillingViewModelFactory

/**
 * Handles clicks for the close button and both pack rows itself, and gets preferences, the billing
 * factory and RtcClient from the closest Kodein.
 */
class CongratsUpsaleDialog : BaseDialogFragment<DialogInappCongratBinding>(), View.OnClickListener, KodeinAware {

    override val kodein by closestKodein()
    private val keyStorage by instance<AppPreferences>()
    private val billingFactory by instance<BillingViewModelFactory>()
    private val rtcHelper by instance<RtcClient>()

    private lateinit var
    billingViewModel: BillingViewModel
    /**
     * Coin balance taken from keyStorage.coins2 in onCreate; a coin update that differs from it
     * counts as a finished purchase.
     */
    private var coinBalance: Int = 0
    private var extraAmount: Int = 0
    private var user: User? = null
    /**
     * Makes bindPrices write the prices only once per view; onViewCreated resets it so a recreated
     * view is filled again.
     */
    private var pricesApplied = false
    private var skuPurchases: List<BillingSkuRelatedPurchases> = mutableListOf()
    /**
     * Overwritten in onCreate from the arguments; decides where the close button leads.
     */
    private var type = PremiumDialog.onboardingType()

    private var chatId = ""
    /**
     * An empty value means no purchase is in flight; set on tap and cleared once the follow-up
     * dialog opens.
     */
    private var selectedSkuId = ""

    override fun getAmplitudeName(): AmplitudeName {
        return AmplitudeName.INAPP_CONGRAT
    }


    override fun onClick(v: View) {
        when (val id = v.id) {
            R.id.ivClose -> {
                val activity = requireActivity()
                // For the unlock-videocall type a stream in progress only shows a toast; otherwise
                // the host activity starts searching.
                if (type == PremiumDialog.unlockVideocallType()) {
                    if (keyStorage.profileStatus == "busy_stream") {
                        App.showToast(this.requireContext(), this.getString(R.string.close_stream))
                    } else {
                        if (activity is MainActivity) {
                            activity.startSearch()
                        } else if (activity is SearchActivity) {
                            activity.startSearching()
                        }
                    }
                } else if (type != PremiumDialog.onboardingType()
                        && type != PremiumDialog.reopenType()
                        && type != PremiumDialog.promoPausedType()
                ) {
                    user?.let {
                        if (activity is StreamFlowActivity) {
                            activity.startPrivateCall(it)
                        } else {
                            // An outgoing call starts only when modelBot is 0; otherwise closing
                            // just dismisses.
                            if (it.modelBot == 0) {
                                startActivity(
                                    OutgoingCall2Activity.createIntent(
                                        requireActivity(),
                                        it,
                                        "private",
                                    )
                                )
                            }
                        }
                    } ?: run {
                        // Finish screens are closed outright instead of opening a chat.
                        if (requireActivity() is PromoFinishActivity || requireActivity() is PremiumFinishRandomActivity) {
                            requireActivity().finish()
                        } else if (chatId.isNotEmpty()) {
                            // The chat is opened only once, so the id is cleared before leaving
                            val openChatId = chatId
                            chatId = ""
                            startActivity(
                                ChatActivity.createIntent(
                                    requireContext(),
                                    openChatId
                                )
                            )
                        }
                    }
                } else {
                    (activity as MainActivity).onCongratsClosed()
                }
                // Runs after every branch, including the toast case.
                dismiss()
            }

            R.id.rlFirst, R.id.rlSecond -> {
                // The tag is the SKU id set in setupViews; if that SKU has not arrived from
                // billing yet, the tap does nothing.
                val skuId = v.tag as String
                skuPurchases.firstOrNull { it.billingSkuDetails.skuID == skuId }?.let {
                    // Recorded so the coin observer knows a purchase started and which pack to
                    // report.
                    selectedSkuId = it.billingSkuDetails.skuID
                    billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when no extra amount was passed.
        extraAmount = requireArguments().getInt("extra", extraAmount)
        // The non-null assertions here rely on newInstance always writing type and chat_id, even
        // as empty strings.
        type = requireArguments().getString("type")!!
        chatId = requireArguments().getString("chat_id")!!
        // Null when no user was passed, which selects the chat or finish-screen route on close.
        user = requireArguments().getSerializable("user") as User?

        billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
        // Asks for the "congratulation_upsale" paywall; its results come back through
        // relatedPurchasesLiveData.
        billingViewModel.loadPaywall(
            requireActivity(),
            "congratulation_upsale"
        )
        lifecycle.addObserver(billingViewModel)
        // Snapshot for the change check in observeViewModel.
        coinBalance = keyStorage.coins2
    }

    override fun onPause() {
        super.onPause()
        // Shimmer stops while paused and starts again in onResume.
        requireBinding().shimmerFirst.stopShimmerAnimation()
        requireBinding().shimmerSecond.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmerFirst.startShimmerAnimation()
        requireBinding().shimmerSecond.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has empty price labels, so binding must be allowed again.
        pricesApplied = false
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        with(requireBinding()) {
            tvAmount.text = extraAmount.toString()
            ivClose.setOnClickListener(this@CongratsUpsaleDialog)
            rlFirst.setOnClickListener(this@CongratsUpsaleDialog)
            rlSecond.setOnClickListener(this@CongratsUpsaleDialog)

            // These tags must equal the SKU ids that bindPrices and the tap handler look up.
            rlFirst.tag = "sku_400_discount_coins_new"
            rlSecond.tag = "sku_900_coins_discount_60"

            shimmerFirst.applyYellowShimmer()
            shimmerFirst.startShimmerAnimation()

            shimmerSecond.applyYellowShimmer()
            shimmerSecond.startShimmerAnimation()

            // OR adds the strike-through flag and keeps the existing paint flags.
            tvFirstPriceWas.paintFlags = (tvFirstPriceWas.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            tvSecondPriceWas.paintFlags = (tvSecondPriceWas.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

            tvSaleFirst.text = "\uD83D\uDD25 ${getString(R.string.premium_sale)} 25%"
            tvSaleSecond.text = "\uD83D\uDD25 ${getString(R.string.premium_sale)} 50%"
            // Fixed amounts shown for the two packs whose SKU ids carry the same numbers.
            tvAmountFirst.text = "400"
            tvAmountSecond.text = "900"

        }
    }

    private fun observeViewModel() {
        with(billingViewModel) {
            relatedPurchasesLiveData.observe(this@CongratsUpsaleDialog) {
                // Each update replaces the list, fills prices at most once, then asks the view
                // model to consume purchases.
                skuPurchases = it!!
                bindPrices()
                billingViewModel.consumePurchases()
            }
            // A changed coin balance after a started purchase opens the next upsale with the bought amount
            coinsLiveData.observe(this@CongratsUpsaleDialog) { newCoinsBalance ->
                val mAct = activity
                // All four must hold: a pack was tapped, the balance is non-zero, it differs from
                // the snapshot, and the fragment is still attached. For example, a snapshot of 120
                // and an update of 520 after tapping the first pack passes.
                if (selectedSkuId != "" && newCoinsBalance != 0 && newCoinsBalance != coinBalance && mAct != null) {
                    // The new dialog gets the pack's coin amount from ProductCatalog plus the same
                    // type, user and chat id, so closing it routes the same way.
                    newInstance(
                        ProductCatalog.getCoinAmount(selectedSkuId),
                        type,
                        user,
                        chatId,
                    )
                        .show(requireActivity().supportFragmentManager, TAG)
                    // The snapshot and selection are updated before dismissing, so a repeated coin
                    // update does not open a second dialog.
                    coinBalance = newCoinsBalance!!
                    selectedSkuId = ""
                    dismiss()
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindPrices() {
        with(requireBinding()) {
            if (!pricesApplied) {
                pricesApplied = true

                // The first matching SKU from billing supplies the localized price and the
                // crossed-out original.
                skuPurchases.firstOrNull { it.billingSkuDetails.skuID == "sku_400_discount_coins_new" }
                    ?.let {
                        tvFirstPrice.text = it.billingSkuDetails.currencyAndPrice
                        tvFirstPriceWas.text = it.billingSkuDetails.getCurrencyAndPriceWasSale(50)
                    } ?: run {
                    // Without billing data, string resources are shown instead, with "$ " in front
                    // and dots turned into commas.
                    tvFirstPrice.text = "$ ${getString(R.string.sku_400_coins_discount_50).replace(".", ",")}"
                    tvFirstPriceWas.text = "$ ${getString(R.string.sku_400_coins).replace(".", ",")}"
                }

                skuPurchases.firstOrNull { it.billingSkuDetails.skuID == "sku_900_coins_discount_60" }
                    ?.let {
                        tvSecondPrice.text = it.billingSkuDetails.currencyAndPrice
                        tvSecondPriceWas.text = it.billingSkuDetails.getCurrencyAndPriceWasSale(50)
                    } ?: run {
                    tvSecondPrice.text = "$ ${getString(R.string.sku_900_coins_discount_50).replace(".", ",")}"
                    tvSecondPriceWas.text = "$ ${getString(R.string.sku_900_coins).replace(".", ",")}"
                }
            }
        }
    }

    /**
     * Builds instances with the argument keys that onCreate reads.
     */
    companion object Factory {
        val TAG = CongratsUpsaleDialog::class.java.simpleName

        /**
         * The defaults make sure every key exists in the bundle, so the assertions in onCreate
         * pass.
         */
        fun newInstance(
            extraAmount: Int,
            type: String = "",
            user: User? = null,
            chatId: String = "",
        ): CongratsUpsaleDialog {
            val instance = CongratsUpsaleDialog()

            val extras = Bundle().apply {
                putInt("extra", extraAmount)
                putString("type", type)
                putSerializable("user", user)
                putString("chat_id", chatId)
            }

            instance.arguments = extras

            return instance
        }

        /**
         * Same value as TAG, exposed as a property.
         */
        val tag get() = TAG
    }
}
