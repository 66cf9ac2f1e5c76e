/*
 * A subscription paywall screen: it lists premium features, shows subscription offers in a paging
 * carousel and starts a purchase for the chosen offer. onCreate gets the billing view model and
 * asks it to load the paywall. onViewCreated builds the list and the carousel from catalog configs
 * that have no price details yet, then observes the view model. When related purchases arrive,
 * handlePurchases stores them and, while the first config has no details, rebuilds the carousel
 * with details attached. The continue button's tag holds the selected SKU id, and onClick looks
 * that id up in the stored purchases.
 */
package com.sellania.androidapp.ui.premium

import premium.PremiumFeatureAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import billing.ProductCatalog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.SubConfig
import com.sellania.androidapp.data.model.billing.BillingSkuDetails
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.inapp.CongratsUpsaleDialog
import app.ui.binding.PremiumFragmentBinding
import extensions.applyYellowShimmer
import extensions.dpToPx
import extensions.getScreenRect
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.util.AppUtils

class PremiumFragment : BaseFragment<PremiumFragmentBinding>(),
    View.OnClickListener,
    SalePagerAdapter.OnSalePageListener,
    KodeinAware {

    override val kodein by kodein()

    private var adapter: SalePagerAdapter? = null

    private val keyStorage: AppPreferences by instance()
    private val factory: BillingViewModelFactory by instance()
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Stays empty until relatedPurchasesLiveData delivers, so until then onClick finds no match
     * and does nothing.
     */
    private var purchasesList: List<BillingSkuRelatedPurchases> = arrayListOf()

    // Sub configs with the SKU details of the loaded purchases attached
    val subConfigs: Array<SubConfig>
        get() {
            // Takes the first five weekly ids; `!!` requires the catalog to hold at least five,
            // since copyOf pads a shorter array with nulls.
            val list = ProductCatalog.weeklySubIds.copyOf(5)
                .map { ProductCatalog.getSubConfig(it!!) }.toTypedArray()

            // Each config is matched by billingId against a purchase's skuID; a config with no
            // match keeps whatever details it already had.
            list.forEach {
                val details = purchasesList.find { p ->
                    p.billingSkuDetails.skuID == it.billingId
                }?.billingSkuDetails

                if (details != null) {
                    it.billingSkuDetails = details
                }
            }

            return list
        }

    override fun onSkuSelected(id: String) {
        // The tag is the only record of the selection; onClick reads it back as a String.
        requireBinding().btnContinue.tag = id
    }

    override fun onPageChosen(i: Int) {
        val binding = requireBinding()
        // Tapping the centred page acts as pressing continue, while tapping another page only
        // scrolls to it: with page 1 showing, tapping 1 buys and tapping 2 moves to page 2.
        if (i == binding.vp.currentItem) {
            binding.btnContinue.callOnClick()
        } else binding.vp.currentItem = i

    }

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.PREMIUM_MARKET

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                // If no loaded purchase has the tagged SKU id, the click is ignored.
                purchasesList.find { p->
                    p.billingSkuDetails.skuID == v.tag as String
                }?.let {
                    billingViewModel.launchBillingFlow(requireActivity(), it.billingSkuDetails )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingViewModel =  ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        billingViewModel.loadPaywall(requireActivity(), PremiumDialogFragment.fallbackPlacement)
        // The observer is added after loadPaywall, so the view model also follows this fragment's
        // lifecycle events.
        lifecycle.addObserver(billingViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes handlePurchases skip the carousel update once the view is
        // gone.
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // The shimmer runs only between onResume and onPause.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        binding.btnContinue.setOnClickListener(this)
        // Lists
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = PremiumFeatureAdapter(arrayListOf(
            "",
            getString(R.string.premium_pass),
            getString(R.string.premium_calls),
            getString(R.string.p_upgrade_likes_title),
            getString(R.string.premium_rewind),
            getString(R.string.premium_find_people),
            getString(R.string.premium_connections),
            getString(R.string.premium_album),
            getString(R.string.premium_personal_data)).also {
            // The HD item is added last, and only when the stored hdQuality flag is set.
            if (keyStorage.hdQuality) {
                it.add(getString(R.string.premium_hd))
            }
        })
        AppUtils.setPrivacyText(requireActivity(),binding.tvPS)

        binding.shimmer.applyYellowShimmer()

        //ViewPager
        adapter = SalePagerAdapter(
            requireContext(),
            ProductCatalog.weeklySubIds.copyOf(5)
                .map { ProductCatalog.getSubConfig(it!!) }.toTypedArray(),
            this
        )
        val screenWidth = getScreenRect().width()
        // 180dp of left padding and 22dp of right padding, with clipToPadding off, let
        // neighbouring offers show inside the padded area.
        binding.vp.setPadding(
            dpToPx(180),
            0,
            dpToPx(22),
            0
        )

        binding.vp.clipToPadding = false
        binding.vp.addOnPageChangeListener(adapter!!)
        binding.vp.adapter = adapter
        // Starting on page 1 and marking its id lets continue work before any swipe; this needs at
        // least two configs.
        binding.vp.currentItem = 1
        onSkuSelected(adapter!!.subConfigs[1].billingId)

        // Observing with viewLifecycleOwner stops these callbacks when the view is destroyed, even
        // if the fragment lives on.
        billingViewModel.relatedPurchasesLiveData.observe(viewLifecycleOwner) {skuRelatedPurchases->
            handlePurchases(skuRelatedPurchases)
        }

        billingViewModel.selectedSkuLiveData.observe(viewLifecycleOwner) { skuDetails: BillingSkuDetails? ->
            skuDetails?.let {
                // The dialog's callback retries billing with the same SKU. Any throwable from
                // building or showing it is ignored.
                try {
                    FailedPremiumDialog {
                        billingViewModel.launchBillingFlow(requireActivity(), it)
                    }.show(requireActivity().supportFragmentManager, FailedPremiumDialog.TAG)
                } catch (e: Throwable) { }
            }
            // LiveData replays its last value to new observers, so clearing it stops the dialog
            // from reappearing when the view is recreated. Only a SKU is cleared, so the null this
            // sends ends there.
            if (skuDetails != null) billingViewModel.selectedSkuLiveData.value = null

        }
    }

    private fun handlePurchases(skuRelatedPurchases: List<BillingSkuRelatedPurchases>) {
        purchasesList = skuRelatedPurchases
        // The carousel is replaced only when purchases exist, the view still has an adapter and
        // the first config still lacks details.
        if (purchasesList.isNotEmpty() && adapter != null && adapter!!.subConfigs[0].billingSkuDetails == null) {
            adapter!!.subConfigs = subConfigs
            adapter!!.notifyDataSetChanged()
        }

        // This runs on every delivery, including an empty list.
        billingViewModel.consumePurchases()

        // Vip Upsale Dialog
        val activity = this.activity
        // While isVip is set, the upsell dialog is shown again on every purchases delivery.
        if (keyStorage.isVip && activity != null) {
            CongratsUpsaleDialog.newInstance(keyStorage.premiumWeekVip).show(activity.supportFragmentManager, CongratsUpsaleDialog.tag)
        }
    }


    companion object {
        private val TAG = PremiumFragment::class.java.simpleName
        /**
         * Gives the fragment an empty arguments bundle.
         */
        fun newInstance(): PremiumFragment = PremiumFragment().apply {
            arguments = Bundle()
        }
    }
}
