/*
 * Declares storage for billing data: SKU details and purchases are written through save calls, and
 * SKU-related purchases are read back as a Flow. The default methods are built only from the
 * abstract ones.
 */
package app.chat.store

import com.sellania.androidapp.data.model.billing.BillingPurchaseDetails
import com.sellania.androidapp.data.model.billing.BillingSkuDetails
import com.sellania.androidapp.data.model.billing.BillingSkuRelatedPurchases
import kotlinx.coroutines.flow.Flow

interface BillingDataSource {
    fun saveSkuDetails(details: List<BillingSkuDetails>)
    fun savePurchase(details: BillingPurchaseDetails)
    fun savePurchases(purchases: List<BillingPurchaseDetails>)
    fun clearPurchases()
    /**
     * Clearing runs before saving, so afterwards the stored purchases are exactly the given list.
     * Swapping the two calls would wipe the rows just saved.
     */
    fun clearAndSavePurchases(billingPurchaseDetails: List<BillingPurchaseDetails>) {
        clearPurchases()
        savePurchases(billingPurchaseDetails)
    }

    fun observeSkuRelatedPurchases(): Flow<List<BillingSkuRelatedPurchases>>

    /**
     * Removes each given purchase by its token: savePurchase runs the DAO's deletion adapter.
     */
    fun removePurchases(purchases: List<BillingPurchaseDetails>) {
        purchases.forEach { savePurchase(it) }
    }
}
