/*
 * Builds a fixed list of coin products, each with a percent value and a billingSkuDetails that
 * starts null.
 */
package com.sellania.androidapp.data.model.user

import com.sellania.androidapp.data.model.billing.BillingSkuDetails

class InappModel(val id: String, val percent: Int, val amountDrawable: Int, var billingSkuDetails: BillingSkuDetails? = null) {
    companion object {
        /**
         * Each call returns a new list, so callers may change it freely.
         */
        fun values(isFooter: Boolean): List<InappModel> {
            // Percent rises from 0 to 56 with pack size.
            val list = arrayListOf(
                InappModel("sku_150_coins", 0, 0),
                InappModel("sku_400_coins", 34, 0),
                InappModel("sku_900_coins", 39, 0),
                InappModel("sku_1600_coins", 45, 0),
                InappModel("sku_2100_coins", 46, 0),
                InappModel("sku_5500_coins", 56, 0),
            )
            // With isFooter true, a seventh entry with id footer goes last.
            if (isFooter) {
                list.add(InappModel("footer", 0, 0))
            }

            return list
        }
    }
}
