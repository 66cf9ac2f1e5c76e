/*
 * Callback interface the reward adapter uses to report tapped reward items.
 */
package app.reward

import com.sellania.androidapp.data.model.RewardItem

interface RewardClickListener {
    fun onRewardClicked(reward: RewardItem)
}
