/*
 * Pairs one SKU's details with the purchases made for that SKU.
 */
package com.sellania.androidapp.data.model.billing

import java.util.ArrayList

class BillingSkuRelatedPurchases {
    var billingSkuDetails: BillingSkuDetails =
        BillingSkuDetails()
    var billingPurchaseDetails: List<BillingPurchaseDetails> = ArrayList()
}
