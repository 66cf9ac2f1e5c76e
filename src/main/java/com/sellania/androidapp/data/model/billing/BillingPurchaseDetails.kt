/*
 * Holds one store purchase record and derives two values from its SKU: a coin amount looked up in
 * ProductCatalog, and an expiry time found by adding the plan's period to purchaseTime.
 */
package com.sellania.androidapp.data.model.billing

import billing.ProductCatalog
import java.util.Calendar

class BillingPurchaseDetails {
    var purchaseTime = 0L
    var purchaseToken = ""
    var orderID = ""
    var skuID = ""
    var originalJson = ""

    val isActive: Boolean
        get() = true


    val amount: Int
        get() {
            return ProductCatalog.getCoinAmount(skuID)
        }

    /**
     * An SKU that matches no branch adds nothing, so its expiry equals purchaseTime, and the
     * lifetime SKU yields Long.MAX_VALUE.
     */
    val expireTime: Long
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = purchaseTime
            when (skuID) {
                in arrayOf("sub_premium_1_week") -> calendar.add(Calendar.DAY_OF_WEEK, 7)
                in arrayOf("sub_premium_1_month") -> calendar.add(Calendar.MONTH, 1)
                in arrayOf("sub_premium_3_months") -> calendar.add(Calendar.MONTH, 3)
                in arrayOf("sub_premium_6_months") -> calendar.add(Calendar.MONTH, 6)
                in arrayOf("sku_sub_premium_lifetime") -> calendar.timeInMillis = Long.MAX_VALUE
            }
            return calendar.timeInMillis
        }
}
