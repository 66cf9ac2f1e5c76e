// Stands in for the Adapty SDK (not served here). Paywalls and their products come from the in-memory
// `paywalls` map (empty unless something puts one there); a placement with none answers an error, as an
// offline client does. Purchases go through `purchaseHandler`, which answers unpaid (an error) unless code
// among the tests puts its own handler in place. Callbacks arrive on the main thread.
package com.adapty

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import java.util.concurrent.ConcurrentHashMap

object Adapty {
    /** Decides a purchase; the default answers unpaid. */
    fun interface PurchaseHandler {
        fun purchase(activity: Activity, product: AdaptyPaywallProduct): AdaptyResult<Any>
    }

    val paywalls: MutableMap<String, AdaptyPaywall> = ConcurrentHashMap()

    @Volatile
    var purchaseHandler: PurchaseHandler = PurchaseHandler { _, _ ->
        AdaptyResult.Error(AdaptyError("Purchase not completed: no store here"))
    }

    private val main by lazy { Handler(Looper.getMainLooper()) }

    private fun <T> answer(callback: (AdaptyResult<T>) -> Unit, result: () -> AdaptyResult<T>) {
        main.post { callback(result()) }
    }

    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) = answer(callback) {
        paywalls[placementId]?.let { AdaptyResult.Success(it) }
            ?: AdaptyResult.Error(AdaptyError("No paywall for placement $placementId"))
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) =
        answer(callback) { AdaptyResult.Success(paywall.products.toList()) }

    fun logShowPaywall(paywall: AdaptyPaywall) {}

    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: (AdaptyResult<Any>) -> Unit) =
        answer(callback) { purchaseHandler.purchase(activity, product) }
}
