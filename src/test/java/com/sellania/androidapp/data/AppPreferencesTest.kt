/*
 * Exercises the flags and prices that AppPreferences derives from its stored premium, search and
 * monetization objects. Each step sets one object and reads the derived values straight back.
 */
package com.sellania.androidapp.data

import app.chat2.AppPreferences
import com.sellania.androidapp.Host
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.Premium
import com.sellania.androidapp.data.model.SearchConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.kodein.di.direct
import org.kodein.di.generic.instance

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    /**
     * Resolved from the app's container on every access, so each assertion reads through the
     * binding.
     */
    private val prefs get() = Host.app.kodein.direct.instance<AppPreferences>()

    @Test
    fun vipNeedsLevel4AndMakesPremiumActiveWithALowerCoinLimit() {
        // Level 3 is one below the level the VIP check needs, and type 2 does not make premium
        // active either.
        prefs.premium = Premium().apply { vip = 3; type = 2 }
        assertFalse(prefs.isVip)
        assertFalse(prefs.isPremiumActive)
        assertEquals(120, prefs.coinLimit)
        prefs.premium = Premium().apply { vip = 4 }
        assertTrue(prefs.isVip)
        assertTrue(prefs.isPremiumActive)
        assertEquals(90, prefs.coinLimit)
        // A fresh Premium with vip at its default still counts as active when type is 3, so active
        // premium has more than one route.
        prefs.premium = Premium().apply { type = 3 }
        assertTrue(prefs.isPremiumActive)
    }

    @Test
    fun searchCostsCoinsOrTheLastFreeRandomCall() {
        // Country all, no super match and match filter 1 is the cheapest setting checked, at 5
        // coins.
        prefs.searchConfig = SearchConfig().apply { country = "all"; superMatch = 0; matchFilter = 1 }
        assertEquals(5, prefs.searchPrice)
        prefs.monetization = Monetization().apply { coins = 0; randomCalls = 1 }
        assertTrue(prefs.canSearch())
        // Once fallbackUsed is set, the single free random call no longer allows a search, even
        // though randomCalls is still 1.
        prefs.fallbackUsed = true
        assertFalse(prefs.canSearch())
        prefs.searchConfig = SearchConfig().apply { country = "de"; superMatch = 1; matchFilter = 2 }
        assertEquals(60, prefs.searchPrice)
        // 59 against 60 coins pins the boundary: the balance must reach searchPrice.
        prefs.monetization = Monetization().apply { coins = 59 }
        assertFalse(prefs.canSearch())
        prefs.monetization = Monetization().apply { coins = 60 }
        assertTrue(prefs.canSearch())
    }
}
