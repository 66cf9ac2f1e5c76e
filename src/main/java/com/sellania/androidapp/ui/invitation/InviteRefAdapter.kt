/*
 * Shows a paged list of referred users in a RecyclerView. Each row is a referred user, an empty
 * row for a null item the pager has not loaded yet, or a loading row. getItemViewType picks the
 * type from the item and the current mode, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only referred-user rows. setMode changes the mode that getItemViewType
 * reads and redraws the last position. Taps reach the constructor's OnRefClickListener through
 * RefViewHolder.
 */
package com.sellania.androidapp.ui.invitation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.RefUser
import com.makeramen.roundedimageview.RoundedImageView
import app.ui.binding.InviteUserItemBinding
import androidx.paging.PagedListAdapter
import app.util.ImageLoader

class InviteRefAdapter(private val onRefClickListener: OnRefClickListener) :
    PagedListAdapter<RefUser, RecyclerView.ViewHolder>(RefUser.DIFF_SIMPLY_CALLBACK) {

    /**
     * The loading check runs first, so in loading mode the last position shows the loading row
     * even when an item is loaded there. For example, with 20 items in loading mode, position 19
     * is LOADING_TYPE and positions 0 to 18 are NORMAL_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        val value = getItem(position)
        return when {
            isLoadingMode() && position == itemCount - 1 -> LOADING_TYPE
            value != null -> NORMAL_TYPE
            else -> EMPTY_TYPE
        }
    }

    /**
     * The adapter starts as READY, so no loading row shows until setMode(LOADING) is called.
     */
    private var mode = READY
    private fun isLoadingMode() = mode == LOADING

    /**
     * Only a switch between loading and not loading redraws anything, so repeating the same mode
     * notifies nothing; any value other than LOADING counts as not loading.
     */
    fun setMode(mode: Int) {
        val previousState = isLoadingMode()
        this.mode = mode
        val currentState = isLoadingMode()
        if (previousState != currentState) {
            // Only the last position changes type, so notifying that one item swaps it between the
            // loading row and its normal row.
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again so that the cast below runs only on holders that
        // onCreateViewHolder built as RefViewHolder.
        if (getItemViewType(position) == NORMAL_TYPE) {
            val avatarHolder = holder as RefViewHolder
            avatarHolder.bind(getItem(position) as RefUser)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            NORMAL_TYPE -> {
                val binding = InviteUserItemBinding.inflate(layoutInflater, parent, false)
                RefViewHolder(binding, onRefClickListener)
            }
            EMPTY_TYPE -> {
                val itemView = layoutInflater.inflate(R.layout.item_empty, parent, false)
                ItemViewHolder(itemView)
            }
            LOADING_TYPE -> {
                val itemView = layoutInflater.inflate(R.layout.item_loading, parent, false)
                SimpleViewHolder(itemView)
            }
            else -> {
                val binding = InviteUserItemBinding.inflate(layoutInflater, parent, false)
                RefViewHolder(binding, onRefClickListener)
            }
        }
    }

    class RefViewHolder(binding: InviteUserItemBinding, onRefClickListener: OnRefClickListener) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is set on each bind and read by the click listener, so a tap reports the user last
         * bound to this reused holder.
         */
        private lateinit var refUser: RefUser
        private val avatarView: RoundedImageView = binding.ivAvatar
        private val nameView: TextView = binding.tvName
        private val statusView: TextView = binding.tvStatus
        private val coinsLayout: LinearLayout = binding.llCoins
        private val coinIcon: ImageView = binding.ivCoin
        private val coinCountView: TextView = binding.tvCoin

        init {
            binding.root.setOnClickListener { onRefClickListener.onRefClick(refUser) }
        }

        @SuppressLint("SetTextI18n")
        fun bind(value: RefUser) {
            refUser = value
            if (value.avatar.isNotEmpty())
                ImageLoader.loadImage(avatarView, value.avatar)
            else
                avatarView.setImageResource(R.drawable.ic_default_photo)

            coinsLayout.visibility = View.VISIBLE
            // Income picks the status text and the coin icon. Zero shows the joined text, a fixed
            // count and the disabled coin. 10 shows the made-call text, and any other value shows
            // the made-purchase text; both show the income as the count.
            if (value.income == 0) {
                statusView.text = "${itemView.context.getString(R.string.invite_joined)} ${itemView.context.getString(R.string.app_name)}"
                coinCountView.text = "110"
                coinIcon.setImageResource(R.drawable.coin_disabled)
            } else {
                coinCountView.text = value.income.toString()
                coinIcon.setImageResource(R.drawable.coin)
                if (value.income == 10)
                    statusView.text = statusView.context.getString(R.string.invite_made_call)
                else
                    statusView.text = statusView.context.getString(R.string.invite_made_purchase)
            }
            // This runs after the income branch, so any nonzero hasIncome overrides the status
            // text set above.
            if (value.hasIncome != 0)
                statusView.setText(R.string.invite_money_earned)
            if (value.name.isEmpty())
                nameView.setText(R.string.invite_unknown)
            else
                nameView.text = value.name
        }
    }

    interface OnRefClickListener {
        fun onRefClick(refUser: RefUser)
    }

    companion object {
        /**
         * These view type ids only need to differ from one another for getItemViewType and
         * onCreateViewHolder.
         */
        private const val NORMAL_TYPE = 1
        private const val EMPTY_TYPE = 3
        private const val LOADING_TYPE = 5

        // Modes passed to setMode; in LOADING the last row shows the loading item
        private const val LOADING = 0
        private const val READY = 2
    }
}
