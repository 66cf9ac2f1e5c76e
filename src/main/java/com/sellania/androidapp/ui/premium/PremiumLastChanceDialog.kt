/*
 * Shows a premium offer dialog with a 30-minute countdown and a purchase button. onCreate records
 * the open time, reads the type and user arguments, builds the BillingViewModel and loads the
 * paywall for that type. onViewCreated then wires the clicks and the LiveData observers. The
 * repository supplies the product id that Continue looks up in the observed purchase list. The
 * timer runs only between onResume and onPause, and closing either shows the main screen or
 * finishes the activity, depending on the type.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog
import com.sellania.androidapp.ui.main.MainActivity
import app.ui.base.BaseDialogFragment
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.R
import extensions.applyYellowShimmer
import app.util.AppUtils
import app.ui.binding.PremiumDialogBinding
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class PremiumLastChanceDialog: BaseDialogFragment<PremiumDialogBinding>(), View.OnClickListener, KodeinAware {

    override val kodein: Kodein by kodein()

    private val keyStorage by instance<AppPreferences>()

    private val mainRepository by instance<MainRepository>()

    private val factory by  instance<BillingViewModelFactory>()

    private var openedAtMillis: Long = 0
    private lateinit var billingViewModel: BillingViewModel
    private var skuPurchases: List<BillingSkuRelatedPurchases> = ArrayList()

    /**
     * Bound to the looper of the thread that creates the fragment; the !! throws if that thread
     * has none.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Keeps its initial value until the getPlacementProduct callback in setupViews assigns it.
     */
    private var selectedSkuId: String = ""
    private var type: String = PremiumDialog.onboardingType
    private var user: User? = null

    companion object Factory {
        private val TAG = PremiumLastChanceDialog::class.java.simpleName

        fun getTag() = TAG

        /**
         * onCreate reads "type" with !!, so the fragment must get its arguments from this factory
         * or an equivalent bundle.
         */
        fun newInstance(type: String, user: User? = null): PremiumLastChanceDialog {
            val dialog = PremiumLastChanceDialog()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putSerializable("user",user)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_DIALOG_LAST_CHANCE

    // Shows the remaining minutes and seconds once per second
    private class LastChanceTimer(
        millisInFuture: Long,
        private val owner: PremiumLastChanceDialog
    ) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Example: 754000 ms left gives 754 seconds, shown as minutes 754 % 3600 / 60 = 12 and
            // seconds 754 % 60 = 34.
            val seconds = millisUntilFinished / 1000
            // Updates are posted to the handler, and the binding check skips them once the view is
            // gone.
            owner.handler.post {
                owner.getBinding()?.let {
                    if (it.tvMinute != null) {
                        owner.requireBinding().tvMinute.text =
                            String.format("%02d", seconds % 3600 / 60)
                        owner.requireBinding().tvSecond.text =
                            String.format("%02d", seconds % 60)
                    }
                }
            }
        }

        override fun onFinish() {
        }
    }

    /**
     * Null while no countdown runs; startTimer sets it and cancelTimer clears it.
     */
    private var countdownTimer: CountDownTimer? = null

    private fun cancelTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    // Counts down 30 minutes from the moment the dialog was created
    private fun startTimer() {
        val now = System.currentTimeMillis()
        // The countdown is measured from openedAtMillis rather than restarted, so opening 10
        // minutes ago leaves 1,800,000 - 600,000 = 1,200,000 ms. After 30 minutes the value is
        // zero or negative, and CountDownTimer then finishes without a tick.
        val remainingPracticeTime = openedAtMillis + 30 * 60 * 1000 - now
        // Stops any previous timer so two timers never write the digits at once.
        cancelTimer()
        countdownTimer = LastChanceTimer(remainingPracticeTime, this)
        countdownTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
        cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
        startTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialog)
        super.onCreate(savedInstanceState)
        // Set once per fragment instance, so pausing and resuming keeps the same deadline.
        openedAtMillis = System.currentTimeMillis()

        type = requireArguments().getString("type")!!
        user = requireArguments().getSerializable("user") as User?

        billingViewModel =
            ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        // The paywall is loaded for the dialog's type; the lifecycle observer lets the view model
        // follow this fragment's lifecycle.
        billingViewModel.loadPaywall(requireActivity(), type)
        lifecycle.addObserver(billingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        // Each emission replaces the list Continue searches and consumes purchases. If the premium
        // flag is then set, a congrats dialog with the premium week takes over and this dialog
        // dismisses itself.
        billingViewModel.relatedPurchasesLiveData.observe(this) { skuList ->
            skuPurchases = skuList
            billingViewModel.consumePurchases()
            val currentActivity = activity
            if (keyStorage.isPremiumActive && currentActivity != null) {
                CongratsUpsaleDialog.newInstance(
                    keyStorage.premiumWeek,
                    type, user
                ).show(
                    currentActivity.supportFragmentManager,
                    CongratsUpsaleDialog.tag
                )
                dismiss()
            }
        }

        billingViewModel.selectedSkuLiveData.observe(this) { details ->
            if (details != null) {
                // Any exception while building or showing the failure dialog is discarded; its
                // action retries launchPurchase with the same details.
                runCatching {
                    activity?.let { act ->
                        FailedPremiumDialog {
                            billingViewModel.launchPurchase(act, details)
                        }.show(act.supportFragmentManager, FailedPremiumDialog.TAG)
                    }
                }
            }
            // Clears the value so a later observer does not relaunch the same purchase. The
            // resulting null emission is not cleared again.
            if (details != null) billingViewModel.selectedSkuLiveData.value = null
        }
    }

    private fun setupViews() {
        requireBinding().btnContinue.setOnClickListener(this)
        requireBinding().viewBg.setOnClickListener(this)
        requireBinding().ivClose.setOnClickListener(this)

        requireBinding().shimmer.applyYellowShimmer()

        // The callback stores the placement product id that onClick matches against skuPurchases.
        mainRepository.getPlacementProduct(type) {
            selectedSkuId = it
        }

        AppUtils.setPrivacyText(requireActivity(), requireBinding().tvPS)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                // If the list has not arrived or holds no matching id, the tap does nothing.
                val product = skuPurchases.find { it.billingSkuDetails.skuID == selectedSkuId }
                product?.let {
                    billingViewModel.launchPurchase(requireActivity(), product.billingSkuDetails)
                }
            }
            R.id.viewBg,
            R.id.ivClose -> {
                closeDialog()
                // Only the last-chance type also finishes the host activity, after closeDialog has
                // run.
                if (type == PremiumDialog.lastChanceType) {
                    requireActivity().finish()
                }
            }
        }
    }

    private fun closeDialog() {
        // These three types return to the main screen before dismissing; any other type only
        // dismisses.
        if (type == PremiumDialog.onboardingType || type == PremiumDialog.messageType || type == PremiumDialog.promoPausedType) {
            (activity as MainActivity?)?.showMainScreen()
        }

        dismiss()
    }
}
