/*
 * Shows the reward items of a Tasks object in a RecyclerView, with one of three row layouts per
 * item. getItemViewType picks a row kind from the item, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder hands the item at that position to the holder's bind.
 * The adapter reads the public, mutable tasks field on each call, so replacing it changes the size
 * and contents it reports. Tapping a bound row passes that row's item to the RewardClickListener
 * given at construction.
 */
package app.reward

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.RewardItem
import com.sellania.androidapp.data.model.Tasks

import ui.gift.GiftAdapter

class RewardAdapter(private val onRewardClick: RewardClickListener, var tasks: Tasks) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = tasks.rewardItems.size

    /**
     * The invite check runs first, so an item with isInvite true and an empty type still becomes
     * TYPE_FOLLOW rather than TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int = when {
        tasks.rewardItems[position].isInvite -> TYPE_FOLLOW
        tasks.rewardItems[position].type.isEmpty() -> TYPE_EMPTY
        else -> TYPE_ITEM
    }

    /**
     * Inner so its click handler can reach onRewardClick, and open so FollowViewHolder can reuse
     * the whole layout binding.
     */
    open inner class RewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val actionIcon = view.findViewById<ImageView>(R.id.ivAction)
        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val descView = view.findViewById<TextView>(R.id.tvDesc)

        private val coinsLayout = view.findViewById<LinearLayout>(R.id.llCoins)
        private val coinsView = view.findViewById<TextView>(R.id.tvCoins)

        private val selectorView = view.findViewById<View>(R.id.viewSelector)

        /**
         * Set only by bind; the click listener reads it, so a holder must be bound before a tap
         * reaches notifyRewardClick.
         */
        private lateinit var rewardItem: RewardItem

        private val grayColor = ContextCompat.getColor(itemView.context, R.color.gray10)

        init {
            itemView.setOnClickListener { notifyRewardClick(it) }
        }

        private fun notifyRewardClick(v: View) {
            onRewardClick.onRewardClicked(rewardItem)
        }

        /**
         * Overrides must call this, because it is the only place that stores the item that clicks
         * report.
         */
        @CallSuper
        open fun bind(rewardItem: RewardItem) {
            this.rewardItem = rewardItem
            titleView.text = rewardItem.title
            descView.text = rewardItem.desc
            // A null or blank description hides the view; isVisible false sets it to GONE.
            descView.isVisible = rewardItem.desc?.isNotBlank() == true
            // For example, coins 5 shows as "+5".
            coinsView.text = "+${rewardItem.coins}"
            when {
                rewardItem.action == Tasks.ACTION -> {
                    coinsLayout.setBackgroundResource(R.drawable.bg_gray9_radius_20)
                    coinsView.setTextColor(grayColor)
                    actionIcon.setImageResource(R.drawable.ic_arrow_right_small)
                }

                rewardItem.action == Tasks.NEED_GET -> {
                    // Review, share and social tasks still waiting show a clock on a gray pill;
                    // any other waiting task gets a purple pill with white text and a check.
                    if (rewardItem.type in arrayOf(Tasks.REVIEW, Tasks.SHARE, Tasks.TELEGRAM, Tasks.FACEBOOK, Tasks.INSTAGRAM)) {
                        coinsLayout.setBackgroundResource(R.drawable.bg_gray9_radius_20)
                        coinsView.setTextColor(grayColor)
                        actionIcon.setImageResource(R.drawable.ic_clock2)
                    } else {
                        coinsLayout.setBackgroundResource(R.drawable.bg_purple_radius_24)
                        coinsView.setTextColor(Color.WHITE)
                        actionIcon.setImageResource(R.drawable.ic_check)
                    }
                }
                else -> {
                    coinsLayout.setBackgroundResource(R.drawable.bg_gray9_radius_20)
                    coinsView.setTextColor(grayColor)
                    actionIcon.setImageResource(R.drawable.ic_check)
                }
            }
            selectorView.visibility = if (rewardItem.hasSelector) View.VISIBLE else View.GONE
        }
    }

    inner class FollowViewHolder(view: View) : RewardViewHolder(view) {
        private val icon = view.findViewById<ImageView>(R.id.ivIcon)
        override fun bind(rewardItem: RewardItem) {
            super.bind(rewardItem)
            // The item's icon is used as a drawable resource id.
            icon.setImageResource(rewardItem.icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEM -> {
                val view = layoutInflater.inflate(R.layout.item_reward, parent, false)
                RewardViewHolder(view)
            }
            TYPE_FOLLOW -> {
                val view = layoutInflater.inflate(R.layout.item_reward_follow, parent, false)
                FollowViewHolder(view)
            }
            TYPE_EMPTY -> {
                val view = layoutInflater.inflate(R.layout.item_reward_title, parent, false)
                // Empty-type rows get the title layout and a holder from GiftAdapter.
                GiftAdapter.EmptyViewHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.item_reward, parent, false)
                RewardViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position, so each cast matches the holder
        // onCreateViewHolder made for that type; TYPE_EMPTY rows are not bound and keep their
        // inflated content.
        val viewType = getItemViewType(position)
        when (viewType) {
            TYPE_ITEM -> {
                val rewardViewHolder = holder as RewardViewHolder
                rewardViewHolder.bind(tasks.rewardItems[position])
            }
            TYPE_FOLLOW -> {
                val followViewHolder = holder as FollowViewHolder
                followViewHolder.bind(tasks.rewardItems[position])
            }
        }
    }

    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_FOLLOW = 13
        private const val TYPE_EMPTY = 0
    }
}
