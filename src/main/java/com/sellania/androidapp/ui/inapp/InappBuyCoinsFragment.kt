/*
 * Shows a bottom-sheet dialog that offers two coin packs, sells the chosen one through the billing
 * view model and closes once the coin balance changes after a pick. The arguments from newInstance
 * are read in onCreate, which also picks the paywall to load; onViewCreated then builds the views
 * and starts the observers. The fields are state shared between callbacks: onClick sets
 * selectedSku and the coins observer reads it, while the purchases observer fills skus and onClick
 * looks packs up in it. Every close goes through the collapsed sheet state, whose callback
 * dismisses the dialog.
 */
package com.sellania.androidapp.ui.inapp

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseDialogFragment
import billing.ProductCatalog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import app.chat2.AppPreferences
import app.call.socket.RtcClient
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.OutCoinsDialogBinding
import extensions.applyYellowShimmer
import extensions.dpToPx
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import com.sellania.androidapp.App

class InappBuyCoinsFragment : BaseDialogFragment<OutCoinsDialogBinding>(), View.OnClickListener, KodeinAware {
  companion object {
    val TAG = InappBuyCoinsFragment::class.java.simpleName
    val tag get() = TAG

    /**
     * "extra" sets whether the dialog can be dismissed, and "extra2" is a color that picks one of
     * three styles in setupViews: WHITE, BLACK or any other color.
     */
    fun newInstance(type: String, extra: Boolean = true, extra2: Int = Color.BLACK) = InappBuyCoinsFragment().apply {
      arguments = Bundle().apply {
        putString("type", type)
        putBoolean("extra", extra)
        putInt("extra2", extra2)
      }
    }
  }

  override fun getAmplitudeName(): AmplitudeName =
    AmplitudeName.OUT_COINS

  override val kodein by closestKodein()

  private var source: String = PremiumDialog.messageType
  private lateinit var billingViewModel: BillingViewModel
  private val keyStorage by instance<AppPreferences>()
  private val billingFactory by instance<BillingViewModelFactory>()
  private val rtcHelper by instance<RtcClient>()
  private val appDatabase by instance<AppDatabase>()
  /**
   * Taken once in onCreate from the stored balance, and compared with new balances by the coins
   * observer.
   */
  private var lastCoinsBalance: Int = 0
  /**
   * When false, the dialog cannot be cancelled, the close icon can show, and collapsing the sheet
   * also finishes the host activity.
   */
  private var dismissable = true
  private var coinsCounterColor: Int = Color.BLACK
  /**
   * An empty value means no pack was picked, so the coins observer ignores balance changes.
   */
  private var selectedSku: String = ""
  private var skus: List<BillingSkuRelatedPurchases> = ArrayList()
  /**
   * Lets the purchases observer write prices only once, on the first non-empty list; it is reset
   * in onViewCreated so a rebuilt view fills them again.
   */
  private var skusLoaded: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Throws if "type" is missing, because of the non-null assertion.
    source = requireArguments().getString("type")!!
    dismissable = requireArguments().getBoolean("extra", dismissable)
    coinsCounterColor = requireArguments().getInt("extra2", coinsCounterColor)

    billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)

    // An unknown source falls to the else branch, so any other type string loads
    // "topup_unlock_videocall_v3".
    when (source) {
      PremiumDialog.reopenType -> billingViewModel.loadPaywall(requireActivity(), "topup_reopen")
      PremiumDialog.messageType -> billingViewModel.loadPaywall(requireActivity(), "topup_messages")
      PremiumDialog.unlockRandomType -> billingViewModel.loadPaywall(requireActivity(), "topup_random")
      else -> billingViewModel.loadPaywall(requireActivity(), "topup_unlock_videocall_v3")
    }
    lifecycle.addObserver(billingViewModel)

    lastCoinsBalance = keyStorage.coins2

    if (!dismissable) {
      // Stops back presses and outside touches from cancelling, so the sheet collapse is the only
      // way out.
      isCancelable = false
    }
  }

  /**
   * The shimmers stop while paused and restart in onResume.
   */
  override fun onPause() {
    super.onPause()
    with(requireBinding().layoutBuyCoins) {
      shimmerOptions.stopShimmerAnimation()
      shimmerLabel.stopShimmerAnimation()
    }
  }

  override fun onResume() {
    super.onResume()
    with(requireBinding().layoutBuyCoins) {
      shimmerOptions.startShimmerAnimation()
      shimmerLabel.startShimmerAnimation()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    skusLoaded = false

    setupViews()
    observeViewModels()
  }

  private fun setupViews() = with(requireBinding()) {
    if (coinsCounterColor == Color.WHITE) {
      clRoot.setBackgroundColor(Color.TRANSPARENT)
    }

    // Example: dismissable false with WHITE shows the icon; with a purple color it stays hidden;
    // with dismissable true it never shows.
    ivClose.isVisible = dismissable.not() && (coinsCounterColor == Color.WHITE || coinsCounterColor == Color.BLACK)
    clRoot.setOnClickListener(this@InappBuyCoinsFragment)

    with(layoutBuyCoins) {
      // Stored in the lateinit field declared at the end of the class; onClick uses it, so this
      // must run before any click.
      bottomSheetBehaviorInapp = BottomSheetBehavior.from(llBuyCoins)
      bottomSheetBehaviorInapp.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
          bottomSheet: View,
          newState: Int,
        ) {
          when (newState) {
            // A collapse from a tap or a drag ends the dialog; when it cannot be dismissed, the
            // activity behind it is finished too.
            BottomSheetBehavior.STATE_COLLAPSED -> {
              if (!dismissable) {
                requireActivity().finish()
              }
              dismiss()
            }
          }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
      })

      // The tags carry the SKU id that onClick reads to buy and that the price lookup matches.
      cvFirst.tag = "sku_400_coins"
      cvSecond.tag = "sku_900_coins"

      llBuyCoins.setOnClickListener(this@InappBuyCoinsFragment)
      btnAllOptions.setOnClickListener(this@InappBuyCoinsFragment)
      cvFirst.setOnClickListener(this@InappBuyCoinsFragment)
      cvSecond.setOnClickListener(this@InappBuyCoinsFragment)

      shimmerOptions.applyYellowShimmer()
      shimmerOptions.startShimmerAnimation()
      shimmerLabel.applyYellowShimmer()
      shimmerLabel.startShimmerAnimation()

      tvTopUpTitle.setText(R.string.dialog_out_title)
      tvTopUpDesc.setText(R.string.dialog_out_desc)
      tvTopUpTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
      tvTopUpDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

      bottomSheetBehaviorInapp.state = BottomSheetBehavior.STATE_EXPANDED

      updateCoinsBalance()

      // WHITE gives a white sheet with black text, BLACK keeps the layout's default look, and any
      // other color gives the purple style with the title hidden.
      if (coinsCounterColor == Color.WHITE) {
        llBuyCoins.setBackgroundResource(R.drawable.bg_white_top_radius_20)
        tvTopUpTitle.setTextColor(Color.BLACK)
        tvTopUpDesc.setTextColor(Color.BLACK)
        tvCoinsBalance.setTextColor(Color.BLACK)
        tvTopUpDesc.setText(R.string.vc_20_coins)
      } else if (coinsCounterColor != Color.BLACK) {
        llBuyCoins.setBackgroundResource(R.drawable.bg_purple_top_radius_20)
        tvTopUpTitle.isVisible = false
        tvTopUpDesc.setText(R.string.vc_add_coins)
        val layoutParams = tvTopUpDesc.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = 8.dpToPx()
        tvTopUpDesc.layoutParams = layoutParams
        ivTopUp.isVisible = true
        tvMyCoins.setTextColor(Color.WHITE)
        tvMyCoins.textSize = 18f
        viewTop2.setBackgroundResource(R.drawable.bg_pink2_radius_18)
      }
    }
  }

  private fun observeViewModels() {
    // Every emission replaces skus, consumes purchases and refreshes the balance; only prices are
    // guarded by skusLoaded.
    billingViewModel.relatedPurchasesLiveData.observe(this, Observer { it ->
      this.skus = it!!
      if (!skusLoaded) {
        with(requireBinding().layoutBuyCoins) {
          // An empty list gives resource prices but leaves skusLoaded false, so a later non-empty
          // list still writes the real prices.
          if (this@InappBuyCoinsFragment.skus.isEmpty().not()) {
            skusLoaded = true
            // prices from the loaded SKU details
            this@InappBuyCoinsFragment.skus.firstOrNull { it.billingSkuDetails.skuID == "sku_400_coins" }
              ?.let {
                tvPriceFirst.text = it.billingSkuDetails.currencyAndPrice
              }
            this@InappBuyCoinsFragment.skus.firstOrNull { it.billingSkuDetails.skuID == "sku_900_coins" }
              ?.let {
                tvPriceSecond.text = it.billingSkuDetails.currencyAndPrice
              }
          } else {
            // fall back to prices from resources
            val currency = getString(R.string.currency)
            // The currency string is put before the resource price by plain string joining.
            tvPriceFirst.text = currency + getString(R.string.sku_400_coins)
            tvPriceSecond.text = currency + getString(R.string.sku_900_coins)
          }
        }
      }
      // consume in-app purchases
      billingViewModel.consumePurchases()
      // Redraws the balance from preferences after consumption was requested.
      updateCoinsBalance()
    })
    // Acts only when the new balance is non-zero, differs from the snapshot and a pack was picked;
    // it then shows the congrats dialog for that pack's coin amount, clears the pick and
    // dismisses.
    billingViewModel.coinsLiveData.observe(this, Observer { newCoinsBalance ->
      if (newCoinsBalance != 0 && (newCoinsBalance != lastCoinsBalance) && selectedSku.isNotEmpty()) {
        CongratsUpsaleDialog.newInstance(
          ProductCatalog.getCoinAmount(selectedSku),
          source,
        ).show(requireActivity().supportFragmentManager, CongratsUpsaleDialog.TAG)

        selectedSku = ""
        dismiss()
      }
    })
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.btnAllOptions -> {
        startActivity(InappActivity.createIntent(requireContext(), false))
      }

      R.id.clRoot, R.id.llBuyCoins -> {
        // Collapsing, not dismiss(), is used so that the sheet callback does the closing,
        // including finishing the activity when the dialog is not dismissable.
        bottomSheetBehaviorInapp.state = BottomSheetBehavior.STATE_COLLAPSED
      }

      R.id.cvFirst, R.id.cvSecond -> {
        // The tag set in setupViews holds the SKU id; the cast fails on any other tag.
        val skuId = v.tag as String
        // A non-empty caption from the catalog is shown as a toast before the purchase starts.
        val caption = ProductCatalog.getCongratsAnimation(skuId)
        if (caption.isNotEmpty()) {
          App.showToast(requireContext(), caption)
        }
        selectedSku = skuId
        // If the SKU is not in the loaded list, for example while fallback prices are shown, no
        // purchase is launched, yet selectedSku stays set.
        this@InappBuyCoinsFragment.skus.firstOrNull { it.billingSkuDetails.skuID == skuId }?.let {
          billingViewModel.launchPurchase(requireActivity(), it.billingSkuDetails)
        }
      }
    }
  }

  private fun updateCoinsBalance() {
    // Reads the stored balance, not the value from coinsLiveData.
    val coinsBalance = keyStorage.coins2
    requireBinding().layoutBuyCoins.tvCoinsBalance.text = coinsBalance.toString()
  }

  /**
   * Assigned in setupViews; reading it earlier throws an UninitializedPropertyAccessException.
   */
  private lateinit var bottomSheetBehaviorInapp: BottomSheetBehavior<LinearLayout>
}
