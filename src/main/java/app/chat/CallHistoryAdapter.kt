/*
 * Shows a paged list of past calls in a RecyclerView, and each row follows the other user's live
 * status from the Firebase "user-status" node. A paged item becomes a CALL row when it is a
 * HistoryCall and an EMPTY row otherwise. While mode is 0, the last position is drawn as a LOADING
 * row instead. Each call row holder owns a status listener; the adapter tracks live holders in a
 * list, stops a holder's listener when it is recycled, and releaseHolders stops the rest. Row taps
 * and call-button taps are turned into a User and handed to the UserClickListener.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.setTintColor
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import app.ui.binding.HistoryItemBinding
import app.util.ImageLoader
import app.util.TimeFormatter
import app.util.UserStatusBinder
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.HistoryCall
import com.sellania.androidapp.data.model.User
import app.chat2.AppPreferences
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.makeramen.roundedimageview.RoundedImageView
import androidx.paging.PagedListAdapter

class CallHistoryAdapter(
    private val keyStorage: AppPreferences,
    private val onUserClickListener: UserClickListener
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(HistoryCall.DIFF_CALLBACK) {

    /**
     * One reference to the "user-status" node, shared by the status listener of every call row
     * holder.
     */
    private val userStatusRef: DatabaseReference = Firebase.database.getReference("user-status")

    /**
     * Every call holder created or rebound is kept here until it is recycled, so releaseHolders
     * can stop listeners on holders that were never recycled.
     */
    private val holders = ArrayList<CallItemHolder>()
    /**
     * Starts at 2, so no loading row is shown until setMode(0) is called.
     */
    private var mode = 2   // mode 0 - loading

    private val isModeDefault: Boolean
        get() = mode == 0

    /**
     * Refreshes the last row only when the loading state flips: 2 to 0 turns loading on and
     * notifies, 0 to 1 turns it off and notifies, and 1 to 2 changes nothing visible and sends no
     * notification.
     */
    fun setMode(mode: Int) {
        val wasModeDefault = isModeDefault
        this.mode = mode
        if (wasModeDefault != isModeDefault) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * In loading mode the last position is LOADING whatever its item is. Otherwise only a
     * HistoryCall is a CALL row, and anything else, including a null item, becomes EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (isModeDefault && position == itemCount - 1) {
            ViewType.LOADING
        } else {
            when (item) {
                is HistoryCall -> ViewType.CALL
                else -> ViewType.EMPTY
            }
        }

    }

    /**
     * Stops the listener of every holder still tracked. Holders recycled earlier were already
     * released in onViewRecycled and are no longer in the list.
     */
    fun releaseHolders() {
        for (holder in holders) {
            holder.releaseListener()
        }
    }

    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        // Check of outdated items
        if (position >= itemCount) {
            return
        }

        // Only CALL rows carry data; LOADING and EMPTY rows are left as inflated.
        when (getItemViewType(position)) {
            ViewType.CALL -> {
                // A holder is added at creation, and one removed in onViewRecycled is added again
                // when rebound; the contains check keeps each holder in the list once.
                if (!holders.contains(baseHolder)) holders.add(baseHolder as CallItemHolder)
                (baseHolder as CallItemHolder).bind(getItem(position) as HistoryCall)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, @ViewType viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.LOADING -> SimpleViewHolder(
                inflater.inflate(
                    R.layout.item_loading,
                    parent,
                    false
                )
            )
            ViewType.EMPTY -> ItemViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
            else -> {
                // Every type other than LOADING and EMPTY gets a call row holder, which is tracked
                // from the moment it is created.
                val binding = HistoryItemBinding.inflate(inflater, parent, false)
                CallItemHolder(keyStorage, binding, onUserClickListener, userStatusRef).also { holders.add(it) }
            }
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // CallItemHolder extends BaseCallItemHolder, so every call row releases its status
        // listener and leaves the tracked list here.
        if (holder is BaseCallItemHolder) {
            holder.releaseListener()
            holders.remove(holder)
        }
    }

    /**
     * onChatUser fires on a tap on the whole row, onCallUser on a tap on the call button.
     */
    interface UserClickListener {
        fun onChatUser(user: User)
        fun onCallUser(user: User)
    }

    /**
     * Lint uses this to limit onCreateViewHolder's viewType to these three constants; with source
     * retention it is gone at runtime.
     */
    @IntDef(
        ViewType.CALL,
        ViewType.EMPTY,
        ViewType.LOADING
    )
    @Retention(AnnotationRetention.SOURCE)
    private annotation class ViewType {
        companion object {
            const val CALL = 1
            const val EMPTY = 3
            const val LOADING = 5
        }
    }

    open class BaseCallItemHolder(
        private val keyStorage: AppPreferences,
        binding: HistoryItemBinding,
        onUserClickListener: UserClickListener,
        ref: DatabaseReference
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and read by both click listeners and by applyUserStatus, so bind must run
         * before any of them, or the lateinit access throws.
         */
        protected lateinit var historyCall: HistoryCall
        private val avatarView: RoundedImageView
        private val nameView: TextView
        private val statusView: ImageView
        private val descView: TextView
        private val typeView: ImageView
        private val durationView: TextView
        private val callView: ImageView
        private val freeView: TextView
        private val statusListener: UserStatusBinder

        init {
            avatarView = binding.ivAvatar
            nameView = binding.tvName
            statusView = binding.ivStatus
            descView = binding.tvDesc
            typeView = binding.ivType
            durationView = binding.tvDuration
            callView = binding.ivCall
            freeView = binding.tvFree
            // Each User the binder delivers is passed to applyUserStatus. It starts with an empty
            // User until bind supplies the row's user.
            statusListener = UserStatusBinder(ref, { user -> applyUserStatus(user) }, User(), statusView = statusView)
            // Builds the User from the bound call, including any status and snooze that
            // applyUserStatus wrote back, so chat opens with the latest known state.
            binding.root.setOnClickListener({ view: View? ->
                val user = User()
                user.id = historyCall.user2Id
                user.name = historyCall.name
                user.avatar = historyCall.avatar
                user.status = historyCall.status
                user.snooze = historyCall.snooze
                onUserClickListener.onChatUser(user)
            })
            // Builds the same User as a row tap but routes it to onCallUser.
            callView.setOnClickListener({ view: View? ->
                val user = User()
                user.id = historyCall.user2Id
                user.name = historyCall.name
                user.avatar = historyCall.avatar
                user.status = historyCall.status
                user.snooze = historyCall.snooze
                onUserClickListener.onCallUser(user)
            })
        }

        private fun applyUserStatus(user: User) {
            // Writes the live values back into the bound call so later taps pass them on.
            historyCall.status = user.status
            historyCall.snooze = user.snooze

            // && binds tighter than ||. The button is disabled when snooze is 1, or when status is
            // "busy" and promo calls are below the limit. Example: snooze 0, "busy", below limit
            // gives disabled; the same with no promo calls left gives enabled.
            val CallButtonEnabled = !(user.snooze == 1 || user.status == "busy"
                    && keyStorage.hasPromoCallsBelowLimit())
            callView.setEnabled(CallButtonEnabled)
            callView.setTintColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (CallButtonEnabled) R.color.purple else R.color.gray2
                )
            )
            // The free label shows only when the button is enabled, snooze is exactly -1, and
            // promo calls are still below the limit; in every other case it is hidden.
            freeView.setVisibility(
                if (!CallButtonEnabled || user.snooze != -1
                    || !keyStorage.hasPromoCallsBelowLimit()
                ) View.GONE else View.VISIBLE
            )
        }

        /**
         * Fills the row from one call and points the status listener at that call's user (id,
         * status, snooze).
         */
        open fun bind(historyCall: HistoryCall) {
            // Stored first, because the click listeners and applyUserStatus depend on it.
            this.historyCall = historyCall
            val user = User()
            user.id = historyCall.user2Id
            user.status = historyCall.status
            user.snooze = historyCall.snooze
            statusListener.setUser(user)
            // An empty avatar string falls back to the default photo, so a recycled row never
            // keeps the previous user's image.
            if (historyCall.avatar.length > 0) {
                ImageLoader.loadUrl(avatarView, historyCall.avatar)
            } else {
                avatarView.setImageResource(R.drawable.ic_default_photo)
            }
            nameView.setText(historyCall.name)
            // Only "random" gets the random label; every other type, including "incoming", shows
            // the private label.
            descView.setText(
                if (historyCall.type == "random") itemView.context.getString(R.string.history_calls_random) else itemView.context.getString(
                    R.string.history_calls_private
                )
            )
            // "outgoing" and "random" share one icon. Any other type leaves the icon set by the
            // row's previous bind.
            when (historyCall.type) {
                "incoming" -> typeView.setImageResource(R.drawable.ic_incomming)
                "outgoing",
                "random" -> typeView.setImageResource(R.drawable.ic_outgoing)
            }
            // Duration is in seconds and the formatter takes milliseconds: 75 becomes 75000L.
            durationView.setText(
                TimeFormatter.formatDuration(
                    itemView.context,
                    historyCall.duration * 1000L
                )
            )
        }

        /**
         * Called from onViewRecycled for one row and from releaseHolders for all tracked rows.
         */
        fun releaseListener() {
            statusListener.stopListening()
        }
    }

    /**
     * Adds nothing to BaseCallItemHolder; it is the concrete type the adapter creates, tracks and
     * casts to.
     */
    class CallItemHolder(keyStorage: AppPreferences, itemView: HistoryItemBinding, onUserClickListener: UserClickListener, ref: DatabaseReference) : BaseCallItemHolder(keyStorage, itemView, onUserClickListener, ref)
}
