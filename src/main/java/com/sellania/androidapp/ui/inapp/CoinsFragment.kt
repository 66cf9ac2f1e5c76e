/*
 * Shows a two-column grid of coin products and the user's coin balance, and grants the reward view
 * after a purchase or a free claim. onCreate reads the arguments and creates the billing and coins
 * view models, and BillingViewModel starts loading the paywall for the given placement.
 * onViewCreated sets up the views before it observes, because the observers use the adapter.
 * Loaded purchases fill the grid once and are consumed. A click records the selected id, so that
 * the next balance change shows the congrats dialog; in funnel mode the activity then closes after
 * four seconds.
 */
package com.sellania.androidapp.ui.inapp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseFragment
import billing.ProductCatalog
import app.ui.inapp.CoinsViewModel
import app.ui.inapp.CoinsViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import com.sellania.androidapp.data.model.user.InappModel
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.tasks.TasksActivity
import app.ui.binding.FragmentInAppBinding
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.chat2.AppPreferences
import app.util.AppUtils
import app.billing.viewmodel.BillingViewModelFactory

class CoinsFragment : BaseFragment<FragmentInAppBinding>(),
    InappAdapter.InappClickListener, KodeinAware {
    companion object {
        private val TAG: String = CoinsFragment::class.java.simpleName

        /**
         * Packs the flags into the arguments bundle. onCreate reads "extra2" as funnel, "extra3"
         * as placement and "extra4" as noCoins, and it requires placement to be non-null, which
         * the default here ensures.
         */
        fun newInstance(
            buy: Boolean,
            funnel: Boolean,
            placement: String = "coins_market_v2",
            noCoins: Boolean = false,
        ): CoinsFragment {
            val args = Bundle()
            args.putBoolean("extra", buy)
            args.putBoolean("extra2", funnel)
            args.putString("extra3", placement)
            args.putBoolean("extra4", noCoins)
            val frag = CoinsFragment()
            frag.arguments = args
            return frag
        }
    }

    override val kodein by closestKodein()
    private val keyStorage by instance<AppPreferences>()
    private val factory by instance<BillingViewModelFactory>()
    private val appDatabase by instance<AppDatabase>()
    private val coinsViewModelFactory by instance<CoinsViewModelFactory>()
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var coinsViewModel: CoinsViewModel
    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.BUY_COINS

    private lateinit var adapter: InappAdapter
    private var funnel = false
    private var noCoins = false
    /**
     * Stays empty until relatedPurchasesLiveData delivers, so product clicks before then launch
     * nothing.
     */
    private var skuPurchases: List<BillingSkuRelatedPurchases> = ArrayList()
    /**
     * An empty id means no purchase or claim is pending, and balance updates then only refresh the
     * text; "free" marks a free-coins claim.
     */
    private var selectedSkuId: String = ""
    /**
     * Balance snapshot that a new coins value is compared against to detect that a reward arrived.
     */
    private var prevCoinsAmount = 0

    private fun updateCoinsText() {
        requireBinding().tvCoins.text = keyStorage.coins2.toString()
    }

    private fun observeViewModel() {
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) { list ->
            onSkusLoaded(list)
        }
        billingViewModel.coinsLiveData.observe(viewLifecycleOwner) { coins ->
            updateCoinsText()
            // Reacts only while a selection is pending and the balance differs from the snapshot,
            // e.g. snapshot 100 and an emitted 150 after a purchase, which shows the dialog and
            // stores 150.
            if ((coins == null || coins != prevCoinsAmount) && selectedSkuId.isNotEmpty()) {
                prevCoinsAmount = coins!!
                if (selectedSkuId == "free") {
                    AppUtils.logEvent(requireContext(), AmplitudeName.CONGRAT_AD.title)
                }
                CongratsUpsaleDialog.newInstance(
                    ProductCatalog.getCoinAmount(selectedSkuId)
                ).show(requireActivity().supportFragmentManager, CongratsUpsaleDialog.TAG)
                // Clearing the selection stops a repeated emission of the same or a later balance
                // from showing a second dialog.
                selectedSkuId = ""
                // When opened from the funnel, close the screen shortly after the reward was granted
                Handler(Looper.myLooper()!!).postDelayed(Runnable {
                    // The fragment may be detached during the four-second delay, so a null context
                    // skips the close.
                    if (!this.funnel || this.context == null) {
                        Unit
                    } else {
                        if (keyStorage.streamState == "busy_stream") {
                            App.showToast(
                                requireContext(),
                                getString(R.string.close_stream)
                            )
                        }
                        requireActivity().finish()
                    }
                }, 4000)
            }
        }
    }

    private fun onSkusLoaded(list: List<BillingSkuRelatedPurchases>) {
        skuPurchases = list
        // Items are built only on the first non-empty delivery; later deliveries refresh
        // skuPurchases but leave the shown models unchanged.
        if (adapter.getItems().isEmpty()) {
            adapter.setItems(buildSkuItems().toMutableList())
            adapter.notifyDataSetChanged()
        }
        // Runs on every delivery, so each new purchase list triggers consumption.
        billingViewModel.consumePurchases()
        updateCoinsText()
    }

    private fun setupViews() {
        requireBinding().ivBack.setOnClickListener { onBackClick(it) }
        requireBinding().rlHeader.visibility =
            if (requireContext() is MainActivity) View.GONE else View.VISIBLE
        adapter = InappAdapter(arrayListOf(), this)
        requireBinding().rv.adapter = adapter
        var rv = requireBinding().rv
        var gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // The grid has two columns: view type 4 takes both cells of a row, and every other type
        // takes one.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item: Int = adapter.getItemViewType(position)
                var retval: Int
                // View type 4 spans the full row
                if (item == 4) {
                    retval = 2
                } else {
                    retval = 1
                }
                return retval
            }
        })
        rv.setLayoutManager(gridLayoutManager)
        requireBinding().rlPremium.visibility =
            if (requireActivity() !is MainActivity || keyStorage.referralEnabled) View.GONE else View.VISIBLE
        requireBinding().rlPremium.setOnClickListener { onPremiumClick(it) }
        requireBinding().tvReward.setOnClickListener { onRewardClick(it) }
        updateCoinsText()
    }

    private fun onBackClick(view1: View) {
        requireActivity().onBackPressed()
    }

    private fun onPremiumClick(view1: View) {
        (requireActivity() as MainActivity).openPremium()
    }

    private fun onRewardClick(view1: View) {
        startActivity(Intent(requireContext(), TasksActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        funnel = requireArguments().getBoolean("extra2")
        noCoins = requireArguments().getBoolean("extra4")
        billingViewModel = ViewModelProvider(this, factory).get(
            BillingViewModel::class.java
        )
        val placement = requireArguments().getString("extra3")!!
        billingViewModel.loadPaywall(requireActivity(), placement)
        coinsViewModel = ViewModelProvider(this, coinsViewModelFactory).get(CoinsViewModel::class.java)
        // Registers the billing view model for this fragment's lifecycle events, which outlive
        // individual views.
        lifecycle.addObserver(billingViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting here keeps a recreated view from inheriting a pending selection, and the
        // snapshot takes the stored balance so that only later changes count as a reward.
        selectedSkuId = ""
        prevCoinsAmount = keyStorage.coins2
        // setupViews creates the lateinit adapter, which onSkusLoaded needs once observation
        // starts.
        setupViews()
        observeViewModel()
    }

    /**
     * Marking "free" makes the coins observer log the CONGRAT_AD event when the added coins
     * arrive.
     */
    fun claimFreeCoins() {
        selectedSkuId = "free"
        coinsViewModel.addFreeCoins()
    }

    /**
     * The id is stored before the purchase launches, so the balance update that follows is matched
     * to this product. The billing flow starts only if a loaded purchase has the same skuID.
     */
    override fun onProductClicked(inappModel: InappModel) {
        selectedSkuId = inappModel.id
        val productID = inappModel.id
        val congratsAnimation = ProductCatalog.getCongratsAnimation(productID)
        if (congratsAnimation.isNotEmpty()) {
            App.showToast(context, congratsAnimation)
        }
        val purchases = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == productID }
        purchases?.let {
            billingViewModel.launchPurchase(
                requireActivity(),
                it.billingSkuDetails
            )
        }
    }

    /**
     * Copies billing details onto each catalog model whose id matches a loaded skuID; models with
     * no match keep their current details.
     */
    fun buildSkuItems(): List<InappModel> {
        val values: List<InappModel> = InappModel.values(noCoins)
        for (model in values) {
            val purchases = skuPurchases.firstOrNull { it.billingSkuDetails.skuID == model.id }
            purchases?.let {
                model.billingSkuDetails = it.billingSkuDetails
            }
        }
        return values
    }

    /**
     * Requires the host activity to be InappActivity, because the cast throws for any other host.
     */
    override fun onAdClicked() {
        (requireActivity() as InappActivity).loadRewardedAd()
    }

    override fun onContinueClicked() {
        requireActivity().finish()
    }
}
