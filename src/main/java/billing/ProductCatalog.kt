/*
 * Holds the hard-coded store product IDs and the lookups built on them. Given an ID, it supplies
 * the coins granted, a weekly subscription config or a congratulation animation URL. Given a coin
 * amount, it picks a coin SKU. Everything is constant arrays and when-expressions, with no state,
 * so calls can come in any order. getSkusForBillingType splits the IDs by billing type: "inapp"
 * gets the coin SKUs plus the lifetime SKU, and anything else gets the subscription list.
 */
package billing

import app.util.AppUtils
import com.sellania.androidapp.data.model.SubConfig

object ProductCatalog {
    /** Callers reach the catalog as `ProductCatalog.instance`. */
    val instance: ProductCatalog get() = this

    // ─── Subscription IDs ────────────────────────────────────────────────────
    val premiumSubIds = arrayOf(
        "sub_premium_1_week",
        "sub_premium_1_month",
        "sub_premium_3_months",
        "sub_premium_6_months",
        "sub_premium_1_year",
        "sku_sub_premium_lifetime",
        "sub_premium_1_week_discount_50",
        "sub_premium_1_week_discount_80",
        "sub_premium_1_week_discount_90",
        "sub_premium_1_week_discount_66",
        "sub_premium_1_week_discount_93",
        "sub_premium_1_week_discount_99",
        "sub_400coins_1_week",
        "sub_1200coins_1_week",
        "sub_400coins_10dollar_1_week",
        "sub_400coins_15dollar_1_week",
        "sub_400coins_20dollar_1_week",
        "sub_500coins_15dollar_1_week2",
        "sub_100coins_10dollar_1_week",
        "sub_100coins_15dollar_1_week",
        "sub_100coins_20dollar_1_week",
        "sub_120coins_10dollar_1_week",
        "sub_120coins_15dollar_1_week",
        "sub_120coins_20dollar_1_week",
        "sub_1200coins_10dollar_1_week"
    )

    /**
     * These are the IDs priced by getSubConfig. The free-trial ID has no branch there, so it gets
     * the top-tier config SubConfig(id, 29.99, 3600, 37).
     */
    val weeklySubIds = arrayOf(
        "sub_premium_1week_900",
        "sub_premium_1week_1600",
        "sub_premium_1week_2100",
        "sub_premium_1week_2900",
        "sub_premium_1week_3600",
        "sub_premium_1_week_freetrial"
    )

    // ─── Coin IDs ────────────────────────────────────────────────────────────
    val coinSkus = arrayOf(
        "sku_150_coins",
        "sku_400_coins",
        "sku_400_discount_coins_new",
        "sku_400coins_x2",
        "sku_900_coins",
        "sku_900_coins_discount_60",
        "sku_1600_coins",
        "sku_2100_coins",
        "sku_2700_coins",
        "sku_5500_coins",
        "sku_12000_coins",
        "sku_20000_coins",
        "sku_30000_coins",
        "sku_40000_coins",
        "sku_400_coins_discount_80"
    )

    // ─── SKU Lists by Billing Type ───────────────────────────────────────────
    private val inAppSkus = arrayOf(
        "sku_150_coins",
        "sku_400_coins",
        "sku_400_discount_coins_new",
        "sku_400coins_x2",
        "sku_900_coins",
        "sku_900_coins_discount_60",
        "sku_1600_coins",
        "sku_2100_coins",
        "sku_2700_coins",
        "sku_5500_coins",
        "sku_12000_coins",
        "sku_20000_coins",
        "sku_30000_coins",
        "sku_40000_coins",
        "sku_400_coins_discount_80",
        "sku_sub_premium_lifetime"
    )

    /**
     * Returned for every billing type except "inapp". It also includes the fan subscriptions and
     * the weekly IDs absent from premiumSubIds. The lifetime SKU is not here but in the in-app
     * list.
     */
    val subscriptionSkus = arrayOf(
        "sub_premium_1_month",
        "sub_premium_3_months",
        "sub_premium_6_months",
        "sub_premium_1_week",
        "sub_premium_1_week_discount_50",
        "sub_premium_1_week_discount_80",
        "sub_premium_1_week_discount_90",
        "sub_premium_1_week_discount_66",
        "sub_premium_1_week_discount_93",
        "sub_premium_1_week_discount_99",
        "sub_premium_1_year",
        "sub_1fan_week",
        "sub_2fan_week",
        "sub_3fan_week",
        "sub_5fan_week",
        "sub_4fan_week",
        "sub_400coins_1_week",
        "sub_1200coins_1_week",
        "sub_400coins_10dollar_1_week",
        "sub_400coins_15dollar_1_week",
        "sub_400coins_20dollar_1_week",
        "sub_500coins_15dollar_1_week2",
        "sub_premium_1week_900",
        "sub_premium_1week_1600",
        "sub_premium_1week_2100",
        "sub_premium_1week_2900",
        "sub_premium_1week_3600",
        "sub_premium_1_week_freetrial",
        "sub_100coins_10dollar_1_week",
        "sub_100coins_15dollar_1_week",
        "sub_100coins_20dollar_1_week",
        "sub_120coins_10dollar_1_week",
        "sub_120coins_15dollar_1_week",
        "sub_120coins_20dollar_1_week",
        "sub_1200coins_10dollar_1_week"
    )

    /**
     * Every ID here is also in subscriptionSkus, so a subscription query returns these too.
     */
    val fanSubIds = arrayOf(
        "sub_1fan_week",
        "sub_2fan_week",
        "sub_3fan_week",
        "sub_4fan_week",
        "sub_5fan_week"
    )

    // ─── Lookup ──────────────────────────────────────────────────────────────

    /**
     * Returns list of SKUs for a given billing type.
     */
    @JvmStatic
    fun getSkusForBillingType(billingType: String): List<String> {
        // The match is exact and case-sensitive: "inapp" gives the in-app list, while "subs",
        // "INAPP" or an empty string all give the subscription list. Each call builds a fresh
        // List, so callers cannot modify the arrays.
        return if (billingType == "inapp") inAppSkus.toList() else subscriptionSkus.toList()
    }

    /**
     * Coins granted by a coin SKU; 0 for unknown ids.
     */
    fun getCoinAmount(id: String): Int {
        // Most amounts repeat the number in the ID, and discounted variants grant the base amount,
        // so "sku_900_coins_discount_60" gives 900. "sku_400coins_x2" gives 800. Subscription IDs
        // fall to 0.
        return when (id) {
            "sku_2700_coins"          -> 2700
            "sku_150_coins"           -> 150
            "sku_400_coins_discount_80" -> 400
            "sku_900_coins"           -> 900
            "sku_900_coins_discount_60" -> 900
            "sku_400coins_x2"         -> 800
            "sku_400_coins"           -> 400
            "sku_400_discount_coins_new" -> 400
            "sku_1600_coins"          -> 1600
            "sku_2100_coins"          -> 2100
            "sku_5500_coins"          -> 5500
            "sku_12000_coins"         -> 12000
            "sku_20000_coins"         -> 20000
            "sku_30000_coins"         -> 30000
            "sku_40000_coins"         -> 40000
            else                      -> 0
        }
    }

    /**
     * Built-in config of a weekly premium subscription; unknown ids get the highest tier.
     */
    fun getSubConfig(id: String): SubConfig {
        // Only four IDs have their own branch. Any other string, including
        // "sub_premium_1week_3600" and the free-trial ID, takes the else values.
        return when (id) {
            "sub_premium_1week_900"  -> SubConfig(id, 9.99, 900, 17)
            "sub_premium_1week_1600" -> SubConfig(id, 14.99, 1600, 29)
            "sub_premium_1week_2100" -> SubConfig(id, 19.99, 2200, 32)
            "sub_premium_1week_2900" -> SubConfig(id, 24.99, 2900, 35)
            else                     -> SubConfig(id, 29.99, 3600, 37)
        }
    }

    /**
     * Congratulation animation shown for a purchased SKU.
     */
    fun getCongratsAnimation(id: String): String {
        // "free" is a key that appears in no SKU array. IDs without an entry, such as
        // "sku_900_coins" or "sku_1600_coins", pass an empty name to AppUtils.lottieUrl.
        val stringRes = when (id) {
            "sku_12000_coins"           -> "congrat_12000_coins.json"
            "sku_20000_coins"           -> "congrat_20000_coins.json"
            "sku_400_coins"             -> "congrat_400_coins.json"
            "sku_400_coins_discount_80" -> "congrat_400_coins.json"
            "sku_2100_coins"            -> "congrat_2100_coins.json"
            "free"                      -> "congrat_5_coins.json"
            "sku_5500_coins"            -> "congrat_5500_coins.json"
            "sku_150_coins"             -> "congrat_150_coins.json"
            else                        -> ""
        }
        return AppUtils.lottieUrl(stringRes)
    }

    /**
     * Maps a coin amount to the smallest coin SKU that covers it, capped at the largest SKU.
     */
    fun getSkuForCoins(coins: Int): String {
        // Bounds are checked top-down, and the first one that holds wins. For example, 401 gives
        // "sku_900_coins" and 1000 gives "sku_2100_coins", since no 1600 bound exists. Zero or
        // negative amounts give "sku_150_coins", and 50000 gives "sku_40000_coins".
        return when {
            coins <= 150   -> "sku_150_coins"
            coins <= 400   -> "sku_400_coins"
            coins <= 900   -> "sku_900_coins"
            coins <= 2100  -> "sku_2100_coins"
            coins <= 5500  -> "sku_5500_coins"
            coins <= 12000 -> "sku_12000_coins"
            coins <= 20000 -> "sku_20000_coins"
            coins <= 30000 -> "sku_30000_coins"
            else           -> "sku_40000_coins"
        }
    }
}
