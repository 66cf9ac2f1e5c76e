/*
 * Serializable counters and timestamps for coins, call and message allowances, with a debug string
 * and a day-based allowance rule.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable

class Monetization : Serializable {
    var coins = 0
    var lastAddCoinsServer: Long = 0
    var lastAddCoinsServerVip: Long = 0
    var randomCalls: Int = 0
    var privateCalls: Int = 0
    var promoCalls: Int = 0

    var messages: Int = 0
    var day: Int = 0
    var timestamp: Long = 0
    var freeCoinsAdded: Int = 0
    var amountWatchAD: Int = 0

    override fun toString(): String {
        return "Monetization(coins=$coins, lastAddCoinsServer=$lastAddCoinsServer, lastAddCoinsServerVip`=$lastAddCoinsServerVip, randomCalls=$randomCalls, privateCalls=$privateCalls, messages=$messages, day=$day, timestamp=$timestamp, freeCoinsAdded=$freeCoinsAdded, promoCalls=$promoCalls, amountWatchAD=$amountWatchAD)"
    }

    companion object {
        /**
         * Returns 0 only when dayLeft is exactly 1; any other value, such as 0 or 5, yields 3.
         */
        fun getAmountRandomByDay(dayLeft: Int): Int = if (dayLeft == 1) 0 else 3
    }
}
