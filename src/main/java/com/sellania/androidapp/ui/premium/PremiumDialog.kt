/*
 * Shows the premium paywall for one placement type passed through newInstance's arguments, and
 * buys the SKU the repository names for that placement. onCreate reads the arguments, builds the
 * billing view model and loads the paywall. onViewCreated then fills the views, requests the
 * placement's SKU id and observes both the loaded SKUs and any SKU whose purchase should be
 * offered again. A continue tap needs both the id and the loaded SKUs before a purchase starts,
 * and closing picks a follow-up from the type.
 */
package com.sellania.androidapp.ui.premium

import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog
import com.sellania.androidapp.ui.main.MainActivity
import app.ui.binding.DialogPremiumBinding
import app.ui.dialog.RandomMatchDialogFragment
import extensions.applyYellowShimmer
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.util.AppUtils
import app.util.CustomTypefaceSpan

class PremiumDialog : BaseDialogFragment<DialogPremiumBinding>(), View.OnClickListener, KodeinAware {

    companion object {
        val TAG: String = PremiumDialog::class.java.simpleName
        /**
         * Each type string names both the paywall loaded in onCreate and the placement whose
         * product id is requested; several accessors below return the same constant.
         */
        private const val ONBOARDING_TYPE = "onboarding_v6"
        private const val REOPEN_TYPE = "reopen_v3"

        private const val UNLOCK_VIDEOCALL_TYPE = "unlock_videocall_v3"
        private const val PROMO_PRIVATE_PAUSE_TYPE = "promoprivate_pause_v3"

        private const val END_RANDOM_TYPE = "end_random_v3"
        private const val UNLOCK_RANDOM_TYPE = "unlock_random_v3"

        private const val MESSAGE_TYPE = "message"

        private const val LAST_CHANCE_TYPE = "lastchance_v3"
        private const val LAST_CHANCE_V4_TYPE = "lastchance_v4"

        val unlockVideocallType: String
            get() = UNLOCK_VIDEOCALL_TYPE

        fun getEndRandomType(): String {
            return END_RANDOM_TYPE
        }

        val lastChanceType: String
            get() = LAST_CHANCE_TYPE

        fun getLastChanceV4Type(): String {
            return LAST_CHANCE_V4_TYPE
        }

        val messageType: String
            get() = MESSAGE_TYPE

        val onboardingType: String
            get() = ONBOARDING_TYPE

        val promoPausedType: String
            get() = PROMO_PRIVATE_PAUSE_TYPE

        val reopenType: String
            get() = REOPEN_TYPE

        val unlockRandomType: String
            get() = UNLOCK_RANDOM_TYPE

        fun getTag(): String {
            return TAG
        }

        // The forms callers use: the default paywall is the onboarding one, its last chance the v4
        // offer; the default source is the end of a random call.
        val DEFAULT_TYPE: String = ONBOARDING_TYPE
        val defaultType: String get() = ONBOARDING_TYPE
        val defaultSource: String get() = ONBOARDING_TYPE
        val defaultSourceType: String get() = ONBOARDING_TYPE
        val DEFAULT_SOURCE: String = END_RANDOM_TYPE
        val defaultSkuId: String get() = LAST_CHANCE_V4_TYPE

        fun onboardingType() = ONBOARDING_TYPE
        fun promoPausedType() = PROMO_PRIVATE_PAUSE_TYPE
        fun reopenType() = REOPEN_TYPE
        fun unlockVideocallType() = UNLOCK_VIDEOCALL_TYPE

        fun showDefault(type: String = DEFAULT_TYPE) = newInstance(type)

        // The placements MainRepository preloads, one for each type this dialog is opened with.
        val mainPlacement: String get() = ONBOARDING_TYPE
        val secondPlacement: String get() = REOPEN_TYPE
        val thirdPlacement: String get() = UNLOCK_VIDEOCALL_TYPE
        val fourthPlacement: String get() = PROMO_PRIVATE_PAUSE_TYPE
        val fifthPlacement: String get() = END_RANDOM_TYPE
        val sixthPlacement: String get() = UNLOCK_RANDOM_TYPE
        val seventhPlacement: String get() = MESSAGE_TYPE

        /**
         * The bundle keys "type", "user" and "extra" are read back in onCreate, where the type is
         * asserted non-null; the optional user is only passed on to the congrats dialog.
         */
        fun newInstance(type: String, user: User? = null, isExtra: Boolean = false): PremiumDialog {

            return PremiumDialog().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putSerializable("user", user)
                    putBoolean("extra", isExtra)
                }
            }
        }
    }

    override val kodein: Kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()

    private val mainRepository: MainRepository by instance()
    private val factory: BillingViewModelFactory by instance()

    /**
     * Assigned in onCreate, which runs before onViewCreated and any click, so the later uses find
     * it initialised.
     */
    private lateinit var billingViewModel: BillingViewModel

    private var user: User? = null

    private var isExtra = false


    private var skus: List<BillingSkuRelatedPurchases> = mutableListOf()

    private var type = ONBOARDING_TYPE

    /**
     * Builds the title from string resources plus fixed text, then applies one typeface span from
     * the end of the first phrase to the end. For example, if the first phrase has 12 characters,
     * the span runs from 12 to the final length and so includes the leading space; the exclusive
     * flags keep text inserted later at either edge out of the span.
     */
    private fun setPremiumTitle(view: TextView) {
        val builder = SpannableStringBuilder()

        builder.append(getString(R.string.po_start_vip))

        // everything after the first phrase is drawn with the medium font
        val index = builder.length
        builder.append(" ")
        builder.append(getString(R.string.po_with))
        builder.append(" 99%\n")
        builder.append(getString(R.string.po_discount))
        builder.append(" ")
        builder.append(getString(R.string.d_premium_last_and_get))
        builder.append(" 👇")

        val typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
        builder.setSpan(CustomTypefaceSpan(typeface), index, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.text = builder
    }

    /**
     * Empty until getPlacementProduct answers; onClick treats an empty id as not yet known and
     * asks again.
     */
    private var selectedSkuId = ""

    private fun setupViews() = with(requireBinding()) {
        btnContinue.setOnClickListener(this@PremiumDialog)
        viewBg.setOnClickListener(this@PremiumDialog)
        ivClose.setOnClickListener(this@PremiumDialog)

        shimmer.applyYellowShimmer()

        // Only the onboarding and reopen types get the darker overlay color.
        if (type == ONBOARDING_TYPE || type == REOPEN_TYPE) {
            viewBg.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blackTransparent90))
        }

        // Skipped when the binding has no layoutPremium; the prices here are fixed text, not read
        // from the loaded SKUs.
        layoutPremium?.run {

            tvPrice.text = getString(R.string.premium_just) + " $ 0.1"
            tvPriceWas.visibility = View.VISIBLE
            tvPriceWas.text = "$ 2.99"

            tvPriceWas.paintFlags = tvPriceWas.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            setPremiumTitle(tvTitle)

            // The unlock-videocall type shows 120 coins, every other type 100.
            if (type == UNLOCK_VIDEOCALL_TYPE) {
                tvCoins.text = "120 ${getString(R.string.coins)}"
            } else {
                tvCoins.text = "100 ${getString(R.string.coins)}"
            }
        }

        mainRepository.getPlacementProduct(type) {
            selectedSkuId = it
        }

        // For the promo-pause type the background is hidden, so its click cannot fire, and back or
        // outside taps no longer cancel, leaving the close icon and continue button as the ways
        // out.
        if (type == PROMO_PRIVATE_PAUSE_TYPE) {
            viewBg.visibility = View.GONE
            isCancelable = false
        }

        AppUtils.setPrivacyText(requireActivity(), tvPS)
    }

    /**
     * dismiss runs at the end in every case, even when the activity is gone and no follow-up is
     * shown.
     */
    private fun onCloseClicked() {
        if (activity != null) {
            if (type == ONBOARDING_TYPE) {
                // For onboarding the repository's model id picks the follow-up: "sku_400coins_x2"
                // opens the second last-chance dialog, any other non-empty id opens the
                // last-chance dialog with the v4 type, and an empty id hands control to
                // MainActivity.
                if (mainRepository.modelId == "sku_400coins_x2") {
                    PremiumLastChanceDialog2.newInstance().show(requireActivity().supportFragmentManager, PremiumLastChanceDialog2.tag)
                } else if (mainRepository.modelId.isNotEmpty()) {
                    PremiumLastChanceDialog.newInstance(PremiumDialog.getLastChanceV4Type()).show(requireActivity().supportFragmentManager, PremiumLastChanceDialog.getTag())
                } else {
                    (activity as MainActivity?)?.onOnboardingPremiumClosed()
                }
            } else if (type == END_RANDOM_TYPE) {
                requireActivity().finish()
            } else if (isExtra && keyStorage.needShowRandomMatch && keyStorage.randomCalls2 != 0) {
                RandomMatchDialogFragment().show(requireActivity().supportFragmentManager, RandomMatchDialogFragment.getTag())
            }
        }
        dismiss()
    }

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_DIALOG

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue, R.id.rlWeek -> {

                if (type == ONBOARDING_TYPE) {
                    AppUtils.logEvent(requireContext(), AmplitudeName.PREMIUM_ONBOARD_CLICK.title)
                }

                if (selectedSkuId.isNotEmpty()) {
                    // If no loaded SKU has the selected id, for example because the related
                    // purchases have not arrived yet, firstOrNull gives null and the tap does
                    // nothing. Only the onboarding type asks for an onboarding subscription.
                    skus.firstOrNull { it.billingSkuDetails.skuID == selectedSkuId }?.let {
                        billingViewModel.purchaseSku(requireActivity(), it.billingSkuDetails, onboardSubscription = type == ONBOARDING_TYPE)
                    }
                } else {
                    // Without an id yet, the tap is replayed once it arrives; the binding is
                    // null-checked because the view may be destroyed by then.
                    mainRepository.getPlacementProduct(type) {
                        selectedSkuId = it

                        getBinding()?.btnContinue?.callOnClick()
                    }
                }
            }
            R.id.viewBg, R.id.ivClose -> {
                onCloseClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialogDarker)
        super.onCreate(savedInstanceState)
        // A dialog built without newInstance's arguments fails here on the !! assertion; the user
        // is cast back from its serialized form and may be null.
        type = requireArguments().getString("type")!!
        user = requireArguments().getSerializable("user") as User?
        isExtra = requireArguments().getBoolean("extra")

        billingViewModel = ViewModelProvider(this, factory).get(BillingViewModel::class.java)

        billingViewModel.loadPaywall(requireActivity(), type)

        // Registering the view model as an observer lets it follow this dialog's lifecycle events.
        lifecycle.addObserver(billingViewModel)

        // onCloseClicked reads modelId to choose the onboarding follow-up, so when it is still
        // empty the last-chance paywall is loaded here, ahead of any close.
        if (type == ONBOARDING_TYPE) {
            if (mainRepository.modelId.isEmpty()) {
                mainRepository.loadLastChancePaywall()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()

        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeViewModel()
    }

    private fun observeViewModel() {
        // Both observers use the dialog itself as lifecycle owner, so they stay active until the
        // dialog is destroyed, not just until its view is.
        billingViewModel.relatedPurchasesLiveData.observe(this) { skuSkus ->
            onSkusLoaded(skuSkus)
        }

        // A non-null SKU here is one whose purchase should be offered again: the continue action
        // of FailedPremiumDialog repeats purchaseSku for it, using the activity captured at this
        // point.
        billingViewModel.selectedSkuLiveData.observe(this) { sku ->
            if (sku != null) {
                try {
                    val activity = activity
                    if (activity != null) {
                        FailedPremiumDialog {
                            billingViewModel.purchaseSku(activity, sku)
                        }.show(activity.supportFragmentManager, FailedPremiumDialog.getTag())
                    }
                } catch (e: Throwable) {
                    // showing the retry dialog is best effort
                }
            }

            // The value is cleared so the retry dialog is not shown again when the observer
            // receives this value a second time; only a SKU is cleared, so the null this sends
            // ends there.
            if (sku != null) billingViewModel.selectedSkuLiveData.value = null
        }
    }

    /**
     * Stores the loaded SKUs for onClick and has the view model consume purchases. The congrats
     * dialog is shown, and this paywall dismissed, only when the stored flag asks for it and an
     * activity is present; otherwise the paywall stays open.
     */
    private fun onSkusLoaded(skus: List<BillingSkuRelatedPurchases>) {
        this.skus = skus

        billingViewModel.consumePurchases()

        val activity = activity.takeIf { keyStorage.needShowCongratsUpsale } ?: return

        CongratsUpsaleDialog.newInstance(keyStorage.premiumWeek, type, user).show(activity.supportFragmentManager, CongratsUpsaleDialog.tag)

        dismiss()
    }
}
