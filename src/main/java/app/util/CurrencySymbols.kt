/*
 * Turns a currency code into a display symbol by formatting it in a locale that actually uses that
 * currency. The currency-to-locale table is built once from all available locales and sorted by
 * code.
 */
package app.util

import java.util.Currency
import java.util.Locale
import java.util.SortedMap
import java.util.TreeMap

object CurrencySymbols {
    private val currencyLocales: SortedMap<Currency, Locale> = TreeMap(
        Comparator<Currency> { currency1, currency2 ->
            currency1.currencyCode.compareTo(currency2.currencyCode)
        }
    )

    init {
        for (locale in Locale.getAvailableLocales()) {
            try {
                // Locales that Currency.getInstance rejects are skipped. When several locales
                // share a currency, the last one iterated is kept.
                currencyLocales.put(Currency.getInstance(locale), locale)
            } catch (e: Exception) {
            }
        }
    }

    fun getCurrencySymbol(currencyCode: String): String {
        // An unknown code throws IllegalArgumentException to the caller. A currency missing from
        // the table uses the default locale.
        val currency: Currency = Currency.getInstance(currencyCode)
        val locale: Locale = currencyLocales[currency] ?: Locale.getDefault()
        println("$currencyCode:-${currency.getSymbol(locale)}")
        return currency.getSymbol(locale)
    }
}
