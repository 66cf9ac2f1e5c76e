/*
 * Reward data for a day, with random and coin amounts.
 */
package com.sellania.androidapp.data.model.response_request

class ResponseReward {
    var id: String = ""
    var day: Int = 0
    var amountRandom: Int = 0
    var amountCoins: Int = 0
}
