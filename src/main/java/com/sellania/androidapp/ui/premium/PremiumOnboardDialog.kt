/*
 * Shows a premium offer dialog with a 30-second countdown, starts the purchase of one chosen SKU
 * and, when closed, sends the user on to a follow-up paywall. onCreate records the start time,
 * creates the billing view model and loads the paywall. onViewCreated builds one of several price
 * layouts, chosen by repository.paywallName, and subscribes to the view model's live data.
 * onResume and onPause start and stop the shimmer and the countdown. The purchases list from the
 * view model and the SKU id from the placement callback are read together when Continue is tapped.
 */
package com.sellania.androidapp.ui.premium

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog
import com.sellania.androidapp.ui.main.MainActivity
import app.ui.base.BaseDialogFragment
import app.billing.viewmodel.BillingViewModelFactory
import app.ui.binding.DialogPremiumOnboardBinding
import app.ui.binding.LayoutPriceHorizontalBinding
import app.ui.binding.LayoutTimer3Binding
import app.ui.binding.PriceOfferBinding
import app.ui.binding.PriceVerticalBinding
import app.ui.binding.TimerBinding
import extensions.applyYellowShimmer
import app.chat2.AppPreferences
import storage.MainRepository
import app.util.AppUtils
import app.util.CustomTypefaceSpan
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class PremiumOnboardDialog : BaseDialogFragment<DialogPremiumOnboardBinding>(), View.OnClickListener, KodeinAware {

    override val kodein: Kodein by kodein()

    private val keyStorage: AppPreferences by instance()
    private val repository: MainRepository by instance()
    private val factory: BillingViewModelFactory by instance()

    private lateinit var billingViewModel: BillingViewModel

    /**
     * The same placement source is passed to loadPaywall and to getPlacementProduct, so both look
     * up the same placement.
     */
    private val source = PremiumDialog.defaultSource

    /**
     * Points at whichever seconds TextView the chosen layout shows; variants 5 and 6 reassign it,
     * and onResume starts the timer only while it is non-null.
     */
    private var countdownView: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set once in onCreate, so a pause does not stop the clock: time spent paused still counts
     * against the 30 seconds.
     */
    private var startTimeMillis: Long = 0L

    /**
     * Starts empty and is replaced on every emission; a tap on Continue before the first list
     * arrives does nothing.
     */
    private var skuPurchases: List<BillingSkuRelatedPurchases> = mutableListOf()
    /**
     * Used until the getPlacementProduct callback overwrites it.
     */
    private var selectedSkuId: String = "sub_100coins_10dollar_1_week"

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_ONBOARD_1200_DIALOG

    /**
     * Bound to the looper of the thread that constructs the fragment; the !! throws if that thread
     * has none.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)

    /**
     * Called before each new timer and on pause, so at most one timer writes to countdownView.
     */
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    // Counts down what is left of the 30 seconds since the dialog was created.
    private fun startCountdown() {
        // Example: created at t and resumed at t+12,000 ms, so remaining is 18,000 ms and the
        // timer runs for about 18 seconds.
        val now = System.currentTimeMillis()
        val targetEnd = startTimeMillis + 30_000L
        val remaining = targetEnd - now
        cancelCountdown()

        // Resuming after the 30 seconds have passed shows "00" and starts no timer.
        if (remaining <= 0) {
            countdownView?.text = "00"
        } else {
            countDownTimer = SecondsCountdownTimer(remaining).apply {
                start()
            }
        }
    }

    /**
     * Both observers use the fragment as their lifecycle owner.
     */
    private fun observeViewModel() {
        // Expects a non-null list; a null emission would throw here.
        billingViewModel.relatedPurchasesLiveData.observe(this) { list ->
            onSkuPurchasesChanged(list!!)
        }
        // A non-null SKU emitted here opens a retry dialog, and its button relaunches the purchase
        // for that same SKU.
        billingViewModel.selectedSkuLiveData.observe(this) { details ->
            if (details != null) {
                // Any exception while showing the retry dialog is dropped, and the reset below
                // still runs.
                try {
                    (activity)?.let {
                        FailedPremiumDialog {
                            billingViewModel.launchPurchase(it, details)
                        }.show(it.supportFragmentManager, FailedPremiumDialog.TAG)
                    }
                } catch (t: Throwable) {
                }
            }
            // Reset after handling so each SKU emitted opens the retry dialog only once; the null
            // this sends comes back through the observer and is not reset again.
            if (details != null) billingViewModel.selectedSkuLiveData.value = null
        }
    }

    /**
     * Runs on every emission. It stores the list for onClick and asks the view model to consume
     * purchases.
     */
    private fun onSkuPurchasesChanged(list: List<BillingSkuRelatedPurchases>) {
        skuPurchases = list
        billingViewModel.consumePurchases()
        val act = activity
        // If the premium flag is set when a list arrives, the congrats dialog replaces this one.
        if (keyStorage.isPremiumActive && act != null) {
            CongratsUpsaleDialog.newInstance(
                keyStorage.premiumWeek,
                PremiumDialog.defaultSource,
            ).show(act.supportFragmentManager, CongratsUpsaleDialog.tag)
            dismiss()
        }
    }

    /**
     * Picks the background first, then inflates the base offer layout into flInflate and adjusts
     * its title, price and timer for the variant. Example: TITLE_VARIANT_3 gets the purple
     * background, 1200 coins and the VIP title.
     */
    private fun setupPriceLayout() {
        val inflater = LayoutInflater.from(requireContext())
        val binding = requireBinding()
        val paywallName = repository.paywallName
        // Variants 4 and 6 use the same gradient, with variant 6 rotated 180 degrees. Every other
        // name, including unknown ones, gets the purple rounded background.
        if (paywallName == TITLE_VARIANT_4) {
            binding.viewBgPopup.setImageResource(R.drawable.bg_gradient_premium)
        } else if (paywallName == TITLE_VARIANT_5) {
            binding.viewBgPopup.setImageResource(R.drawable.bg_gradient_premium_pink)
        } else if (paywallName == TITLE_VARIANT_6) {
            binding.viewBgPopup.rotation = 180f
            binding.viewBgPopup.setImageResource(R.drawable.bg_gradient_premium)
        } else {
            binding.viewBgPopup.setBackgroundResource(R.drawable.bg_purple_radius_24)
        }
        val vPrice = PriceOfferBinding.inflate(inflater, binding.flInflate, true)
        // This default seconds view is kept for every variant except 5 and 6.
        countdownView = vPrice.tvSeconds
        vPrice.tvPrice.text = "$ 0.1"
        vPrice.tvPriceWas.text = "$ 2.99"
        vPrice.tvPriceWas.paintFlags = vPrice.tvPriceWas.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Variant 2 gives 400 coins, variant 3 gives 1200, and any other name gives 100.
        val quantity = when (repository.paywallName) {
            TITLE_VARIANT_2 -> 400
            TITLE_VARIANT_3 -> 1200
            else -> 100
        }
        vPrice.tvCoins.text = String.format("%d %s", quantity, getString(R.string.coins))
        val titlePaywallName = repository.paywallName
        // Names that match no branch keep the layout's own title.
        if (titlePaywallName == TITLE_VARIANT_1 || titlePaywallName == TITLE_VARIANT_2 || titlePaywallName == TITLE_VARIANT_3 || titlePaywallName == TITLE_VARIANT_4) {
            applyVipTitle(vPrice.tvTitle)
        } else if (titlePaywallName == TITLE_VARIANT_5) {
            // Variants 5 and 6 hide the base price row and show nested price and timer layouts.
            // The base tvSeconds is still recoloured yellow, but countdownView is moved to the
            // nested timer.
            vPrice.llPrice.isVisible = false
            vPrice.flInflate.isVisible = true
            vPrice.tvSeconds.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.yellow
                )
            )
            val flInflateBinding = PriceVerticalBinding.inflate(inflater, vPrice.flInflate, true)
            flInflateBinding.tvPriceWas.text = "USD 2.99"
            flInflateBinding.tvPrice.text = "USD 0.1"
            vPrice.rlInflateTimer.isVisible = true
            vPrice.rlTimer.isVisible = false
            val timerBinding2 = TimerBinding.inflate(inflater, vPrice.rlInflateTimer, true)
            countdownView = timerBinding2.tvSeconds
            applyVipTitle(vPrice.tvTitle)
        } else if (titlePaywallName == TITLE_VARIANT_6) {
            vPrice.llPrice.isVisible = false
            vPrice.flInflate.isVisible = true
            vPrice.tvSeconds.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.yellow
                )
            )
            val flInflateBinding =
                LayoutPriceHorizontalBinding.inflate(inflater, vPrice.flInflate, true)
            flInflateBinding.tvPriceWas.text = "USD 2.99"
            flInflateBinding.tvPrice.text = "USD 0.1"
            vPrice.rlInflateTimer.isVisible = true
            vPrice.rlTimer.isVisible = false
            val timerBinding2 = LayoutTimer3Binding.inflate(inflater, vPrice.rlInflateTimer, true)
            countdownView = timerBinding2.tvSeconds

            vPrice.tvTitle.textSize = 26f
            vPrice.tvTitle.gravity = Gravity.CENTER
            // Everything after the first string gets the medium font at 22 dp, while the first
            // line keeps the 26 sp size set above.
            vPrice.tvTitle.text = SpannableStringBuilder().apply {
                append(getString(R.string.po_start_vip))
                val startIndex = this.length
                append("\n")
                append(getString(R.string.po_with))
                append(" 99% ")
                append(getString(R.string.po_discount))
                append(" ")
                append(getString(R.string.d_premium_last_and_get))

                val typeface = ResourcesCompat.getFont(
                    requireContext(), R.font.font_medium
                )
                setSpan(CustomTypefaceSpan(typeface), startIndex, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    AbsoluteSizeSpan(22, true), startIndex, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } else if (titlePaywallName == TITLE_VARIANT_7) {
            // Variants 7 to 11 share a 24 sp medium-font title and show tvFor; variants 10 and 11
            // also replace the tvFor text.
            vPrice.tvTitle.textSize = 24f

            vPrice.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
            vPrice.tvFor.isVisible = true
            vPrice.tvTitle.setText(R.string.premium_unlock)
        } else if (titlePaywallName == TITLE_VARIANT_8) {
            vPrice.tvTitle.textSize = 24f

            vPrice.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
            vPrice.tvFor.isVisible = true
            vPrice.tvTitle.setText(R.string.premium_become)
        } else if (titlePaywallName == TITLE_VARIANT_9) {
            vPrice.tvTitle.textSize = 24f

            vPrice.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
            vPrice.tvFor.isVisible = true
            vPrice.tvTitle.setText(R.string.premium_start)
        } else if (titlePaywallName == TITLE_VARIANT_10) {
            vPrice.tvTitle.textSize = 24f

            vPrice.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
            vPrice.tvFor.isVisible = true
            vPrice.tvFor.setText(R.string.premium_for_private_shows)
            vPrice.tvTitle.setText(R.string.premium_start)
        } else if (titlePaywallName == TITLE_VARIANT_11) {
            vPrice.tvTitle.textSize = 24f

            vPrice.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
            vPrice.tvFor.isVisible = true
            vPrice.tvFor.setText(R.string.premium_for_random)
            vPrice.tvTitle.setText(R.string.premium_start)
        }
    }

    /**
     * Builds a two-line title in which only the part after the first string gets the medium font.
     * Unlike variant 6, it adds no size span.
     */
    private fun applyVipTitle(view: TextView) {
        val spannableString = SpannableStringBuilder()
        spannableString.append(getString(R.string.po_start_vip))
        val startIndex = spannableString.length
        spannableString.append(" ").append(getString(R.string.po_with)).append(" 99%")
        spannableString.append("\n").append(getString(R.string.po_discount)).append(" ")
            .append(getString(R.string.d_premium_last_and_get)).append(" \uD83D\uDC47")
        val typeface = ResourcesCompat.getFont(
            requireContext(), R.font.font_medium
        )
        spannableString.setSpan(
            CustomTypefaceSpan(typeface), startIndex, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.text = spannableString
    }

    /**
     * setupPriceLayout runs here, before onResume, so countdownView is set by the time the timer
     * first starts.
     */
    private fun setupViews() = with(requireBinding()) {
        btnContinue.setOnClickListener(this@PremiumOnboardDialog)
        viewBg.setOnClickListener(this@PremiumOnboardDialog)
        ivClose.setOnClickListener(this@PremiumOnboardDialog)
        setupPriceLayout()
        shimmer.applyYellowShimmer()
        AppUtils.setPrivacyText(requireActivity(), tvPS)
        // The callback replaces the default SKU id; until it fires, taps look up the default.
        repository.getPlacementProduct(source) {
            selectedSkuId = it
        }
    }

    /**
     * Routes to a follow-up dialog based on repository.modelId. "sku_400coins_x2" opens the second
     * last-chance dialog, any other non-empty id opens the first, and an empty id asks
     * MainActivity for its target paywall. This dismisses in every case.
     */
    private fun closeDialog() {
        if (activity != null) {
            if (repository.modelId == "sku_400coins_x2") {
                PremiumLastChanceDialog2.newInstance()
                    .show(requireActivity().supportFragmentManager, PremiumLastChanceDialog2.tag)
            } else if (repository.modelId.isNotEmpty()) PremiumLastChanceDialog.newInstance(PremiumDialog.defaultSkuId)
                .show(
                    requireActivity().supportFragmentManager, PremiumLastChanceDialog.getTag()
                ) else (activity as MainActivity?)?.showTargetPaywall()
        }
        dismiss()
    }

    override fun onClick(v: View) = when (v.id) {
        R.id.btnContinue, R.id.rlWeek -> {
            val context = requireContext()
            AppUtils.logEvent(context, AmplitudeName.PREMIUM_ONBOARD_CLICK.title)
            // Only an exact skuID match counts; if none is found, the tap only logs the event.
            val purchaseItem = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == selectedSkuId }
            if (purchaseItem != null) {
                // The payload flag is passed only on this path, not in the retry dialog's
                // relaunch.
                billingViewModel.launchPurchase(requireActivity(), purchaseItem.billingSkuDetails, payload = true)
            } else {}
        }

        R.id.ivClose, R.id.viewBg -> closeDialog()
        else -> {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the dialog is built with it.
        setThemeRes(R.style.MyDialogDarker)
        super.onCreate(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()

        // The view model is scoped to this fragment and is also added as a lifecycle observer
        // below.
        billingViewModel = ViewModelProvider(this, factory)[BillingViewModel::class.java]
        billingViewModel.loadPaywall(requireActivity(), source)
        lifecycle.addObserver(billingViewModel)
        // With no model id yet, the last-chance paywall is loaded so that closeDialog may find one
        // later.
        if (repository.modelId.isEmpty()) {
            repository.loadLastChancePaywall()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Cleared so that timer ticks arriving after the view is gone change nothing, and so
        // onResume will not restart the timer.
        countdownView = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
        // The timer is cancelled rather than paused; onResume recomputes what is left from
        // startTimeMillis.
        cancelCountdown()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
        if (countdownView != null) startCountdown()
    }

    /**
     * Ticks once per second over the remaining milliseconds passed in by startCountdown.
     */
    private inner class SecondsCountdownTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000L) {

        private fun updateCountdownText(totalSeconds: Long) {
            // Remaining time never exceeds 30 s, so the % 60 leaves it unchanged; 7 shows as "07".
            countdownView?.text = String.format("%02d", totalSeconds % 60)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value: 17,950 ms shows 17.
            val millis = millisUntilFinished / 1000
            // The text update is posted to the handler, so it runs on that looper after this tick
            // returns.
            mainHandler.post { updateCountdownText(millis) }
        }

        override fun onFinish() {
            // Do nothing
        }
    }

    companion object {

        val TAG: String = PremiumOnboardDialog::class.java.simpleName

        /**
         * Compared by exact string equality with repository.paywallName; a name that differs in
         * any character falls through to the defaults.
         */
        private const val TITLE_VARIANT_1 = "VIP + 100 FREE COINS just 0.1\$ (1_2)"
        private const val TITLE_VARIANT_2 = "VIP + 400 FREE COINS just 0.1\$ (2_2)"
        private const val TITLE_VARIANT_3 = "VIP + 1200 FREE COINS just 0.1\$ (3_2)"
        private const val TITLE_VARIANT_4 = "VIP + 100 FREE COINS just 0.1\$ (4_2)"
        private const val TITLE_VARIANT_5 = "VIP + 100 FREE COINS just 0.1\$ (5_2)"
        private const val TITLE_VARIANT_6 = "VIP + 100 FREE COINS just 0.1\$ (6_2)"
        private const val TITLE_VARIANT_7 = "VIP + 100 FREE COINS just 0.1\$ (7_2)"
        private const val TITLE_VARIANT_8 = "VIP + 100 FREE COINS just 0.1\$ (8_2)"
        private const val TITLE_VARIANT_9 = "VIP + 100 FREE COINS just 0.1\$ (9_2)"
        private const val TITLE_VARIANT_10 = "VIP + 100 FREE COINS just 0.1\$ (10_2)"
        private const val TITLE_VARIANT_11 = "VIP + 100 FREE COINS just 0.1\$ (11_2)"

        fun newInstance() = PremiumOnboardDialog()
    }
}
