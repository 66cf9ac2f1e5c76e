/*
 * Wraps a store SKU's raw JSON and formats its price for display. priceAmount and priceCurrency
 * are parsed again from originalJson on every read, then joined with a symbol and two-decimal
 * text, with dots turned into commas.
 */
package com.sellania.androidapp.data.model.billing

import app.util.CurrencySymbols
import org.json.JSONObject

class BillingSkuDetails {

    var skuID = ""
    var skuType = ""
    var skuPrice = ""

    var originalJson = ""


    /**
     * USD is mapped before the lookup; if CurrencySymbols returns empty, the ISO code itself is
     * shown.
     */
    val currencySymbol: String get() {
        val code = priceCurrency
        when (code) {
            "USD" -> return "$"
        }

        val symbol = CurrencySymbols.getCurrencySymbol(code)
        return "" + if (symbol.isEmpty()) priceCurrency else symbol
    }

    fun getPriceFormat(priceAmount: Long): String {
        // Converts micros to units: 4990000 gives 4.99, and 5000000 gives 5.00, which is trimmed
        // to 5.
        val doubleNumber = priceAmount.toDouble() / 1000000
        val formatted:String = String.format("%.2f", doubleNumber)
        return "" + formatted.replace(".00", "")
                .replace(",00", "")
    }

    /**
     * Rebuilds the pre-sale price: 4990000 with sale 50 is divided by 0.5 to give 9980000, shown
     * as 9,98.
     */
    fun getCurrencyAndPriceWasSale(sale: Int): String = "$currencySymbol ${getPriceFormat(((priceAmount / ((100 - sale).toFloat()/100)).toLong()))}".replace(".", ",")

    val priceAmount: Long get() {
        val skuJsonObject = JSONObject(originalJson)
        val priceMicros = kotlin.runCatching { skuJsonObject.getLong("price_amount_micros") }.getOrElse { 0L }
        return priceMicros
    }

    val priceCurrency: String get() {
        val skuJsonObject = JSONObject(originalJson)
        val priceCurrencyCode = kotlin.runCatching { skuJsonObject.getString("price_currency_code") }.getOrElse { "" }
        return priceCurrencyCode
    }

    val currencyAndPrice: String
        get() = "$currencySymbol ${getPriceFormat(priceAmount)}".replace(".", ",")
}
