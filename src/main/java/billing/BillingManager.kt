package billing

import android.content.Context
import android.util.Log
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.Purchase
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.billing.BillingPurchaseDetails
import com.sellania.androidapp.data.model.billing.BillingSkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import storage.MainRepository
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the store's products and purchases in Room, where BillingViewModel reads them. A paid
 * answer carries the store's Purchase: it is saved and sent for verification. Coin packs are
 * credited later, by the view model, through the backend. An unpaid answer saves nothing and is
 * told to the listeners.
 */
class BillingManager(
    private val context: Context,
    private val appDatabase: AppDatabase,
    private val mainRepository: MainRepository
) {
    private val purchaseListeners = CopyOnWriteArraySet<PaymentListener>()

    fun addPurchaseListener(listener: PaymentListener) {
        purchaseListeners.add(listener)
    }

    fun removePurchaseListener(listener: PaymentListener) {
        purchaseListeners.remove(listener)
    }

    /** Stores a fetched paywall's products as SKU details, so the screens can list them. */
    fun saveProducts(products: List<AdaptyPaywallProduct>) {
        val details = products.map { product ->
            BillingSkuDetails().apply {
                skuID = product.productDetails.productId
                skuType = if (skuID in ProductCatalog.subscriptionSkus) "subs" else "inapp"
                originalJson = JSONObject().put("productId", skuID)
                    .put("price_amount_micros", product.price.amount.movePointRight(6).toLong())
                    .put("price_currency_code", product.price.currencyCode).toString()
            }
        }
        GlobalScope.launch(Dispatchers.IO) {
            appDatabase.getUserDao().saveSkuDetails(details)
        }
    }

    fun onPurchaseResult(result: AdaptyResult<*>) {
        when (result) {
            is AdaptyResult.Success -> {
                val purchase = result.value as? Purchase ?: return
                val details = purchase.skus.map { sku ->
                    BillingPurchaseDetails().apply {
                        skuID = sku
                        orderID = purchase.orderId
                        purchaseToken = purchase.purchaseToken
                        purchaseTime = purchase.purchaseTime
                        originalJson = purchase.originalJson
                    }
                }
                Log.d(tag, "purchase ${purchase.orderId}")
                GlobalScope.launch(Dispatchers.IO) {
                    appDatabase.getUserDao().savePurchases(details)
                    if (purchase.skus.any { it in ProductCatalog.fanSubIds }) mainRepository.verifySubscription(purchase)
                }
                mainRepository.verifyPurchase(purchase)
            }
            is AdaptyResult.Error -> purchaseListeners.forEach { it.onFailure(result.error.message ?: "") }
        }
    }

    companion object {
        val tag: String = BillingManager::class.java.simpleName
    }
}
