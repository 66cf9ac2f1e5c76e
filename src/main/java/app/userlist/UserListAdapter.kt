/*
 * Shows a list of mixed items in a RecyclerView, turning each User into either a call card or a
 * live-stream card depending on the adapter's type string, with an empty placeholder for other
 * items and a loading footer in the last slot while mode is 0. Each user card holds a Firebase
 * binder rooted at user-status or user-stream, and the adapter tracks those holders in
 * callViewHolders from creation or binding until recycling. releaseHolders stops every tracked
 * holder's binder, and onViewRecycled stops and forgets a single one. Clicks and the first row's
 * force-call flag go back to the caller through UserClickListener.
 */
package app.userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.chat2.AppPreferences
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import app.ui.binding.StreamItemBinding
import app.ui.binding.UserModelItemBinding
import app.util.AppUtils
import app.util.ImageLoader
import app.util.LiveUserBinder
import app.util.UserStatusBinder

import com.airbnb.lottie.LottieAnimationView
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.User
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Items are typed Any, so non-User entries can sit in the list; they render with the empty layout
 * and are skipped when users are collected.
 */
class UserListAdapter(
    private var keyStorage: AppPreferences,
    private var callEnabled: Boolean,
    private val listener: UserClickListener,
    private var type: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(User.DIFF_SIMPLY_CALLBACK) {
    
    // View types: 5 = loading footer, 14 = live stream card, 1 = user card, 3 = empty item
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The footer check comes first, so while mode is 0 the last position shows the loading
        // layout even when it holds a User, and onBindViewHolder then binds nothing there.
        if (isIdle() && position == itemCount - 1) {
            return 5
        } else if (type == "live" && item is User) {
            return 14
        } else if (item is User) {
            return 1
        }
        return 3
    }

    private val statusRef: DatabaseReference =
        Firebase.database.getReference("user-status")
    private val streamRef: DatabaseReference =
        Firebase.database.getReference("user-stream")
    /**
     * Holders whose binders may still be listening; filled on creation and on rebinding, and
     * emptied one by one as rows are recycled.
     */
    private val callViewHolders = ArrayList<UserViewHolder>()

    /**
     * Numbers users by their index among User items only. For items [A, placeholder, B], A gets
     * realPosition 0 and B gets 1; if currentUser shares B's id it also gets 1, and if no id
     * matches, its realPosition is left as it was. Returns the users in list order.
     */
    fun collectUsers(currentUser: User): List<User> {
        val users: ArrayList<User> = ArrayList()
        var position = 0
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is User) {
                item.realPosition = position
                position++
                if (item.id == currentUser.id) {
                    currentUser.realPosition = item.realPosition
                }
                users.add(item)
            }
        }
        return users
    }

    /**
     * Stops each tracked binder but leaves the holders in the list, so a holder recycled later is
     * released again and removed at that point.
     */
    fun releaseHolders(){
        callViewHolders.forEach {
            it.release()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            3 -> ItemViewHolder(inflater.inflate(R.layout.item_empty, parent, false))
            5 -> SimpleViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
            // Every created or rebound holder is recorded until it is recycled, so releaseHolders
            // can stop its listener, including holders that are still attached.
            14 -> LiveUserViewHolder(StreamItemBinding.inflate(inflater, parent, false), listener, streamRef).also { callViewHolders.add(it) }
            else -> CallUserViewHolder(callEnabled, keyStorage, UserModelItemBinding.inflate(inflater, parent, false), listener, statusRef).also { callViewHolders.add(it) }
        }
    }

    /**
     * Only 0 counts as idle; any other value, including the starting 2, hides the loading footer.
     */
    private var mode = 2

    private fun isIdle() = mode == 0

    /**
     * Refreshes the last row only when the idle state flips: 2 to 0 turns the last slot into the
     * footer and 0 to 1 turns it back, while 1 to 2 notifies nothing.
     */
    fun setMode(mode: Int) {
        val wasIdle = isIdle()
        this.mode = mode
        val isIdle = isIdle()
        if (wasIdle != isIdle)
            notifyItemChanged(itemCount - 1)
    }

    /**
     * No notify call follows, so rows already on screen keep their old layout and category until
     * they are rebound.
     */
    fun setType(type: String) {
        this.type = type
    }

    /**
     * Stopping the binder here keeps a recycled row from receiving updates for a user it no longer
     * shows.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if(holder is UserViewHolder){
            holder.release()
            callViewHolders.remove(holder)
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder removed on recycling is put back when it is reused, so releaseHolders reaches
        // it again.
        if (holder is UserViewHolder && !callViewHolders.contains(holder)) {
            callViewHolders.add(holder)
        }
        // Types 3 and 5 fall through without binding, since their layouts carry no user data.
        if (itemCount > 0 && position <itemCount) {
            if(getItemViewType(position) == 1) {
                holder as CallUserViewHolder
                val item = getItem(position)
                holder.bind(item as User, type, position)
            } else if(getItemViewType(position) == 14) {
                holder as LiveUserViewHolder
                val item = getItem(position)
                holder.bind(item as User)
            }
        }
    }

    /**
     * Common base so the adapter can release call and live holders alike without knowing their
     * concrete type.
     */
    abstract class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun release()
    }

    class CallUserViewHolder(private val showCallButtons: Boolean,
                             private val keyStorage: AppPreferences,
                             itemView: UserModelItemBinding, private val listener: UserClickListener, userStatusRef: DatabaseReference) :
        UserViewHolder(itemView.root) {
        private val coverImage: ImageView = itemView.ivCover
        private val statusText: TextView = itemView.tvStatus
        private val statusIcon: ImageView = itemView.ivStatus
        private val nameText: TextView = itemView.tvName
        private val callImage: LottieAnimationView = itemView.ivCall
        private val messageImage: LottieAnimationView = itemView.ivMessage
        private val freeText: TextView = itemView.tvFree

        /**
         * Starts with a blank User until bind supplies one; the click handlers below read the user
         * from this binder at click time.
         */
        private val userBinder = UserStatusBinder(userStatusRef, ::onUserChanged, User(), statusText, statusIcon)

        /**
         * Set from the adapter type on each bind; only "premium" changes the call logic.
         */
        private var category = "hot"

        init {
            nameText.setOnClickListener {
                listener.onNameClick(userBinder.getUser())
            }
            coverImage.setOnClickListener {
                listener.onCoverClick(userBinder.getUser())
            }
            callImage.setOnClickListener {
                listener.onCallClick(userBinder.getUser())
            }
            messageImage.setOnClickListener {
                listener.onMessageClick(userBinder.getUser())
            }
        }

        /**
         * Track which Lottie animation is running so a status update does not restart one that is
         * already playing.
         */
        private var callAnimating = false
        private var messageAnimating = false

        private fun onUserChanged(user: User) {
            updateCallState(user)
        }

        private fun updateCallState(user: User) {
            // A premium row for a non-VIP user, or any user with needForceShowCall 1, shows the
            // call button even when showCallButtons is false, forces the online indicator and
            // restarts the call animation.
            if (category == "premium" && !keyStorage.isVip || user.needForceShowCall == 1) {
                callImage.visibility = View.VISIBLE
                messageImage.visibility = View.GONE
                AppUtils.setStatusIndicator("online", statusText, statusIcon)
                freeText.visibility = View.GONE
                if (messageAnimating) {
                    messageImage.cancelAnimation()
                    messageAnimating = false
                }
                callImage.playAnimation()
                callAnimating = true
                return
            }
            // Example: snooze -1, status "online", promo calls below limit and showCallButtons
            // true lead to the else branch below, the call animation starts and the free label
            // shows.
            val isFree = user.snooze == -1 && keyStorage.hasPromoCallsBelowLimit()
            // Snoozed users, or busy users while promo calls remain, get the message button
            // instead of the call button.
            if (user.snooze == 1 || (user.status == "busy" && keyStorage.hasPromoCallsBelowLimit())) {
                callImage.visibility = View.GONE
                messageImage.visibility = if (showCallButtons) View.VISIBLE else View.GONE
            } else {
                AppUtils.setStatusIndicator("online", statusText, statusIcon)
                callImage.visibility = if (showCallButtons) View.VISIBLE else View.GONE
                messageImage.visibility = View.GONE
            }
            // Only one of the two animations runs at a time; the other is cancelled before the
            // visible one starts.
            if (callImage.visibility == View.VISIBLE) {
                if (messageAnimating) {
                    messageImage.cancelAnimation()
                    messageAnimating = false
                }
                if (!callAnimating) {
                    callImage.playAnimation()
                }
                callAnimating = true
            } else if (messageImage.visibility == View.VISIBLE) {
                if (callAnimating) {
                    callImage.cancelAnimation()
                    callAnimating = false
                }
                if (!messageAnimating) {
                    messageImage.playAnimation()
                }
                messageAnimating = true
            }
            // The free label follows the call animation flag rather than the button's visibility.
            freeText.visibility = if (callAnimating && isFree) View.VISIBLE else View.GONE
        }

        override fun release() {
            userBinder.stopListening()
        }

        /**
         * Only the row at position 0 reports its force-call flag to the listener.
         */
        fun bind(user: User, type: String, position: Int) {
            if(position == 0){
                listener.onForceCallChanged(user.needForceShowCall == 1)
            }
            category = type
            // The animation asset is set before the binder gets the user, so call state computed
            // afterwards plays the asset for this category.
            if (type == "premium") {
                callImage.setAnimation(R.raw.premium_camera)
            } else {
                callImage.setAnimation(R.raw.video_call)
            }
            userBinder.setUser(user)
            // The cover image falls back to the avatar, then to the default drawable when both
            // strings are empty.
            if (user.cover.length > 0) {
                ImageLoader.loadUrl(coverImage, user.cover)
            } else {
                if (user.avatar.length > 0) {
                    ImageLoader.loadUrl(coverImage, user.avatar)
                } else {
                    coverImage.setImageResource(R.drawable.ic_default_photo)
                }
            }


            nameText.text = user.name
        }
    }


    class LiveUserViewHolder(itemView: StreamItemBinding, private val listener: UserClickListener, userStatusRef: DatabaseReference) :
        UserViewHolder(itemView.root) {
        private val coverImage: ImageView = itemView.ivCover
        private val nameText: TextView = itemView.tvName
        private val liveText: TextView = itemView.tvLive
        private val viewers: TextView = itemView.tvViewers

        /**
         * Holds the user that the card click reports, and is stopped through release like the call
         * card's binder.
         */
        private val userBinder = LiveUserBinder(userStatusRef, ::onUserChanged, User(), liveText, viewers)

        init {
            coverImage.setOnClickListener {
                listener.onCardClick(userBinder.user)
            }
        }

        private fun onUserChanged(user: User) {

        }

        override fun release() {
            userBinder.stopListening()
        }

        /**
         * Same cover fallback as the call card; no category or force-call handling applies to live
         * cards.
         */
        fun bind(user: User) {
            userBinder.user = user
            if (user.cover.length > 0) {
                ImageLoader.loadUrl(coverImage, user.cover)
            } else {
                if (user.avatar.length > 0) {
                    ImageLoader.loadUrl(coverImage, user.avatar)
                } else {
                    coverImage.setImageResource(R.drawable.ic_default_photo)
                }
            }
            nameText.text = user.name
        }
    }

    /**
     * Callbacks for row actions; every one except onForceCallChanged passes the user currently
     * held by the row's binder.
     */
    interface UserClickListener {
        fun onCoverClick(model: User)
        fun onNameClick(model: User)
        fun onCallClick(model: User)
        fun onMessageClick(model: User)
        fun onForceCallChanged(forceCallEnabled: Boolean)
        fun onCardClick(user: User)
    }

}
