/*
 * Value type comparing all five fields; billingSkuDetails starts null and stays assignable.
 */
package com.sellania.androidapp.data.model

import com.sellania.androidapp.data.model.billing.BillingSkuDetails

data class SubConfig(val billingId: String, val price: Double, val amountCoins: Int, val save: Int, var billingSkuDetails: BillingSkuDetails?  = null)
