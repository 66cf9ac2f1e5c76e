/*
 * Shows a dialog offering a free-trial premium subscription and drives its purchase through the
 * billing view model. onCreate reads the chat id argument, creates the view model and asks it to
 * load the "premium_trial" paywall. onViewCreated then wires the clicks and title and observes two
 * LiveData streams. Related purchases fill the list that the continue button searches, and once
 * the stored VIP flag is set the dialog opens the saved chat once and closes. A non-null selected
 * SKU opens a failure dialog whose retry relaunches that purchase through PurchaseInvoker, and the
 * value is then cleared.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuDetails
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.chat.ChatActivity
import app.ui.binding.PremiumUpgradeTrialDialogBinding
import extensions.applyYellowShimmer
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.chat2.AppPreferences
import app.util.AppUtils

class PremiumTrialDialog : BaseDialogFragment<PremiumUpgradeTrialDialogBinding>(),
    View.OnClickListener, KodeinAware {

    companion object {

        private val TAG = PremiumTrialDialog::class.java.simpleName

        fun getTag() = TAG

        /**
         * onCreate reads "chat_id" with !!, so the dialog must be built through this factory or
         * creation throws.
         */
        fun newInstance(chatId: String) = PremiumTrialDialog().apply {
            arguments = Bundle().apply {
                putString("chat_id", chatId)
            }
        }
    }

    override val kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()

    private val factory: BillingViewModelFactory by instance()

    /**
     * Starts empty, so a continue tap before billing data arrives matches nothing and launches no
     * purchase.
     */
    private var purchases: List<BillingSkuRelatedPurchases> = ArrayList()

    private lateinit var billingViewModel: BillingViewModel

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_UPGRADE_TRIAL

    /**
     * An empty value means there is no chat to open after the upgrade.
     */
    private var chatId: String = ""

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btnContinue) {
            val tag = v.tag
            // The button tag set in setupViews selects which loaded SKU to buy; if no loaded
            // purchase has that skuID, nothing happens.
            purchases.find { it.billingSkuDetails.skuID == tag as String }?.let {
                billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
            }
        } else if (id == R.id.ivClose || id == R.id.viewBg) {
            dismissDialog()
        }
    }

    private fun observeBillingData() {
        billingViewModel.run {

            relatedPurchasesLiveData.observe(this@PremiumTrialDialog, Observer {
                purchases = it!!
                consumePurchases()
                // The activity check keeps requireContext and startActivity from running while the
                // dialog is detached.
                if (keyStorage.isVip && activity != null) {
                    if (chatId.isNotEmpty()) {
                        // Takes the id and clears the field in one step, so a later VIP emission
                        // does not open the same chat again.
                        val id = chatId.also { chatId = "" }
                        startActivity(ChatActivity.createIntent(requireContext(), id))
                    }
                    // Closes for a VIP user even when there was no chat to open.
                    dismiss()
                }
            })
            selectedSkuLiveData.observe(this@PremiumTrialDialog, Observer {
                if (it != null) {
                    try {
                        // The invoker becomes the failure dialog's retry action; anything thrown
                        // while building or showing that dialog is swallowed, so the reset below
                        // still runs.
                        val invoker = PurchaseInvoker(this@PremiumTrialDialog, it)
                        FailedPremiumDialog(invoker).show(
                            requireActivity().supportFragmentManager,
                            FailedPremiumDialog.getTag()
                        )
                    } catch (e: Throwable) {
                    }
                }
                // Resetting to null stops the same failure from showing twice. The null emission
                // that follows is not reset again.
                if (it != null) billingViewModel.selectedSkuLiveData.value = null
            })
        }
    }

    private fun setupViews() {
        val binding = requireBinding()
        binding.btnContinue.setOnClickListener(this)
        binding.viewBg.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // Links the button to the trial SKU that onClick looks up in purchases.
        binding.btnContinue.tag = "sub_premium_1_week_freetrial"
        AppUtils.setPrivacyText(requireActivity(), binding.tvPS)
        val title = binding.tvTitle
        val spannable = SpannableStringBuilder()
        spannable.append(getString(R.string.premium_upgrade_trial_title))
        spannable.append(" ")
        // b is the index just after the title and space, and e is b plus the length of the "free"
        // text. For example, a 10-character title gives b = 11, and a 4-character word gives e =
        // 15, so only that word turns yellow and the trailing " ?" does not.
        val (b,e) = spannable.length to spannable.length.plus(getString(R.string.free).length)
        spannable.append(getString(R.string.free))
        spannable.append(" ?")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.yellow)),
            b, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        title.text = spannable
        binding.shimmer.applyYellowShimmer()
    }

    private fun dismissDialog() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialogDarker)
        super.onCreate(savedInstanceState)
        chatId = requireArguments().getString("chat_id")!!
        // The view model is scoped to this fragment, and registering it as a lifecycle observer
        // lets it react to this dialog's lifecycle.
        billingViewModel = ViewModelProvider(this, factory)[BillingViewModel::class.java]
        // Loading starts before the view exists; results arrive later through the LiveData
        // observed in onViewCreated.
        billingViewModel.loadPaywall(requireActivity(), "premium_trial")
        lifecycle.addObserver(billingViewModel)
    }

    override fun onPause() {
        super.onPause()
        // The shimmer runs only while the dialog is resumed: it stops here and restarts in
        // onResume.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeBillingData()
    }

    /**
     * The retry action held by FailedPremiumDialog: each call relaunches the purchase of the
     * captured SKU using this dialog's view model, and requireActivity throws if the dialog is
     * detached by then.
     */
    private class PurchaseInvoker(
        private val parentIsPremiumDialog: PremiumTrialDialog,
        private val details: BillingSkuDetails
    ) : Function0<Unit> {

        override fun invoke() {

            val requireBillingViewModel = parentIsPremiumDialog.billingViewModel
            requireBillingViewModel.launchPurchase(parentIsPremiumDialog.requireActivity(), details)
        }

    }

}
