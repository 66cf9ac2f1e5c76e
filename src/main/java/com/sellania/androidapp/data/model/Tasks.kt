/*
 * Holds reward items and day coin amounts; the companion defines string task types and the Int
 * action states ACTION, NEED_GET and RECEIVED.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

class Tasks {
    companion object {
        var FAN = "fan"
        var SHARE = "share"
        var PURCHASE = "purchase"
        var REVIEW = "review"
        val ACTION = 0
        val NEED_GET = 1
        val RECEIVED = 2
        var NOTIFICATIONS = "notifications"
        var GMAIL = "gmail"
        var INSTAGRAM = "instagram"
        var FACEBOOK = "facebook"
        var TELEGRAM = "telegram"
    }



    /**
     * Gson fills this from the JSON key reward.
     */
    @SerializedName("reward")
    var rewardItems: ArrayList<RewardItem> = ArrayList()
    var dayCoins: ArrayList<Int> = ArrayList()

    fun markNeedGet(type: String) {
        val reward = rewardItems.find {
            it.type == type
        }
        // Only the first match changes, and only from ACTION; a type with no match is ignored.
        if ((reward != null) && (reward.action == ACTION)) {
            reward.action = NEED_GET
        }
    }


}
