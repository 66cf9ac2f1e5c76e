package com.sellania.androidapp.money

import android.view.View
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingFragment
import app.chat2.AppPreferences
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.Purchase
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.user.InappModel
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.inapp.CoinsFragment
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.FailedPremiumDialog
import com.sellania.androidapp.ui.premium.FanPremiumDialog
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.sellania.androidapp.ui.premium.PremiumFragment
import com.sellania.androidapp.ui.promo_finish.PromoFinishActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    private val app get() = Host.app
    private val prefs get() = app.kodein.direct.instance<AppPreferences>()
    private val payments get() = Backend.standIn.store.payments

    @Before
    fun signIn() {
        prefs.profile = Backend.signUp("Ann")
        payments.clear()
    }

    @After
    fun unpaid() {
        // Back to the default: every purchase ends in an AdaptyError.
        Adapty.purchaseHandler = Adapty.PurchaseHandler { _, _ -> AdaptyResult.Error(com.adapty.errors.AdaptyError("unpaid")) }
        Adapty.paywalls.clear()
        // A null delegate restores ArchTaskExecutor's default executor, removing the deadline one
        // test installs.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * The coin store screen, opened with false as its flag and shared by several tests.
     */
    private fun store(): InappActivity = Robolectric.buildActivity(InappActivity::class.java, InappActivity.createIntent(app, false)).setup().get()

    /** The paywall's view once its product has come from the store, as a tap on Continue needs. */
    private fun loadedPaywall(paywall: Fragment, sku: String): View {
        // ViewModelProvider on the fragment returns the view model that fragment already holds, so
        // the test watches the same LiveData the paywall fills.
        val billing = ViewModelProvider(paywall)[BillingViewModel::class.java]
        // The value is null before the first load, which orEmpty reads as no products.
        waitFor("the paywall's product") { billing.relatedPurchasesLiveData.value.orEmpty().any { it.billingSkuDetails.skuID == sku } }
        return paywall.requireView()
    }

    /** Continue on [paywall] with the store answering unpaid: the retry dialog opens, and is closed. */
    private fun unpaid(fm: FragmentManager, paywall: Fragment, sku: String) {
        loadedPaywall(paywall, sku).findViewById<TextView>(R.id.btnContinue).performClick()
        // The dialog is dismissed inside the wait, so one condition both finds it and closes it. A
        // missing dialog gives null, and the wait goes on.
        waitFor("the retry dialog opens") { (fm.findFragmentByTag(FailedPremiumDialog.TAG) as DialogFragment?)?.apply { dismiss() } != null }
    }

    private fun paywall(placement: String, sku: String) {
        // Registers, under the placement, a paywall holding one product: the given SKU priced at
        // 4.99 USD.
        Adapty.paywalls[placement] = AdaptyPaywall(placement, "p", listOf(AdaptyPaywallProduct(sku, "p", AdaptyPaywallProduct.Price(BigDecimal("4.99"), "USD"))))
    }

    private fun paid(orderId: String) {
        // Every purchase succeeds with a Purchase built from JSON that carries the order id, the
        // SKU asked for and a token derived from the order id.
        Adapty.purchaseHandler = Adapty.PurchaseHandler { _, product ->
            val sku = product.productDetails.productId
            // For example, paid("GPA.1") buying sku_400_coins gives orderId GPA.1, productId
            // sku_400_coins and purchaseToken t-GPA.1.
            AdaptyResult.Success(Purchase("""{"orderId":"$orderId","productId":"$sku","purchaseToken":"t-$orderId","purchaseTime":1,"purchaseState":1}""", "sig"))
        }
    }

    @Test
    fun storeListsTheCoinPacksWithTheirPrices() {
        val rv = store().findViewById<RecyclerView>(R.id.rv)
        // At least six rows must be listed before position 1 is bound.
        waitFor("the packs are listed") { (rv.adapter?.itemCount ?: 0) >= 6 }
        // The holder is created and bound by hand for position 1, so the check does not depend on
        // which rows the RecyclerView happened to lay out.
        val holder = rv.adapter!!.createViewHolder(rv, rv.adapter!!.getItemViewType(1))
        @Suppress("UNCHECKED_CAST")
        (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 1)
        // The expected text puts the sign first, then a space, and uses a comma as the decimal
        // separator.
        assertEquals("$ 4,99", holder.itemView.findViewById<TextView>(R.id.tvPrice).text.toString())
    }

    @Test
    fun unpaidSubscriptionGrantsNothingAndOffersARetry() {
        // A JUnit timeout only interrupts, which a LiveData dispatch that never ends ignores: its writes fail after 60 s.
        val end = System.currentTimeMillis() + 60_000
        // Wraps the default executor so that every main-thread check also checks the deadline.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() {
            override fun isMainThread() = super.isMainThread().also { check(System.currentTimeMillis() < end) { "the main thread is held" } }
        })
        // There are two placements with one SKU each. The promo screen's dialog uses the default
        // source and the billing tab's premium page uses the fallback placement, and each unpaid()
        // call waits for its own SKU.
        paywall(PremiumDialog.DEFAULT_SOURCE, "sub_premium_1_week")
        paywall(PremiumDialogFragment.fallbackPlacement, "sub_premium_1week_1600")
        // After setup the promo screen holds PremiumDialog under its tag, which the next lines
        // rely on.
        val promo = Robolectric.buildActivity(PromoFinishActivity::class.java).setup().get()
        val fm = promo.supportFragmentManager
        unpaid(fm, fm.findFragmentByTag(PremiumDialog.TAG)!!, "sub_premium_1_week")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_monetization)).setup().get()
        val coins = main.supportFragmentManager.findFragmentById(R.id.container) as BillingFragment
        // PremiumFragment appears in the billing fragment's child manager. The retry dialog is
        // still awaited on the activity's manager, which is why main's manager is passed below.
        coins.openPremium()
        waitFor("the premium page") { coins.childFragmentManager.fragments.any { it is PremiumFragment } }
        unpaid(main.supportFragmentManager, coins.childFragmentManager.fragments.first { it is PremiumFragment }, "sub_premium_1week_1600")
        // Neither failed attempt may leave a payment record or grant VIP.
        assertTrue(payments.isEmpty())
        assertTrue(!prefs.isVip)
    }

    @Test
    fun paidCoinPackIsCreditedThroughTheBackend() {
        // The coin store's paywall is registered under coins_market_v2, holding the 400-coin SKU.
        paywall("coins_market_v2", "sku_400_coins")
        paid("GPA.1")
        val activity = store()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as CoinsFragment
        // A pack counts as loaded from the store once buildSkuItems gives it billingSkuDetails.
        waitFor("the pack is loaded from the store") { fragment.buildSkuItems().any { it.id == "sku_400_coins" && it.billingSkuDetails != null } }
        // Hands the fragment the pack, as a tap on it would.
        fragment.onProductClicked(InappModel("sku_400_coins", 34, 0))
        // Crediting is left to the backend, so the test only looks for the payment record carrying
        // this order id.
        waitFor("the backend gets the payment") { payments.any { it.get("payment_id")?.asString == "GPA.1" } }
    }

    @Test
    fun paidFanSubscriptionIsSentForVerification() {
        paywall("Fan_paywall", "sub_1fan_week")
        paid("GPA.3")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_video)).setup().get()
        // as the feed's fan button opens it for the video's author
        prefs.modelIdForFan = "m1"
        // showNow commits the dialog at once, so its view exists when loadedPaywall reads it.
        val fan = FanPremiumDialog.newInstance("sub_1fan_week").apply { showNow(main.supportFragmentManager, FanPremiumDialog.TAG) }
        loadedPaywall(fan, "sub_1fan_week").findViewById<TextView>(R.id.btnContinue).performClick()
        // The fan purchase must be recorded with type subscription, not as a one-off payment.
        waitFor("the order verified as a subscription") { payments.any { it.get("payment_id")?.asString == "GPA.3" && it.get("type")?.asString == "subscription" } }
    }

    @Test
    fun paywallFromTheChatGateClosesOncePremiumIsActive() {
        paywall(PremiumDialogFragment.likedYouPlacement, "sub_premium_1_week_freetrial")
        paid("GPA.2")
        val activity = Robolectric.buildActivity(PromoFinishActivity::class.java).setup().get()
        // openChat leads to the paywall under PremiumDialogFragment.tag, whose product comes from
        // the placement registered above.
        activity.openChat("c1")
        val fm = activity.supportFragmentManager
        // Waits for the fragment's view as well as the fragment, since loadedPaywall calls
        // requireView.
        waitFor("the gate opens the paywall") { fm.findFragmentByTag(PremiumDialogFragment.tag)?.view != null }
        loadedPaywall(fm.findFragmentByTag(PremiumDialogFragment.tag)!!, "sub_premium_1_week_freetrial").findViewById<TextView>(R.id.btnContinue).performClick()
        // After the paid purchase the dialog removes itself, and isVip confirms that premium was
        // granted.
        waitFor("the paywall closes") { fm.findFragmentByTag(PremiumDialogFragment.tag) == null }
        assertTrue(prefs.isVip)
    }

    @Test
    fun rewardedAdWithNoFillShowsTheError() {
        val activity = store()
        activity.loadRewardedAd()
        val loading = activity.findViewById<View>(R.id.loading)
        // Loading ends with the overlay hidden and, with no ad to show, the generic error toast.
        waitFor("the loading overlay goes") { loading.visibility == View.GONE }
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }
}
