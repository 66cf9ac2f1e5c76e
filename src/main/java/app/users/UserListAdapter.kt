/*
 * Backs a RecyclerView list of users that can also show an empty placeholder and a loading footer.
 * Each user row owns a UserStatusBinder on the Firebase "user-status" reference, which feeds
 * status changes back to enable or gray out the row's camera button. Row holders are kept in a
 * shared list from creation or binding until recycling, so releaseHolders can stop every live
 * presence listener. Follow taps flip the user's followed flag locally, redraw the row and then
 * tell the UserClickListener; updateUserFollowed applies a follow change that comes from outside.
 */
package app.users

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import extensions.setTintColor
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import app.ui.binding.FollowerItemBinding
import app.util.ImageLoader
import app.util.UserStatusBinder
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.User
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

/**
 * Adapter for user list.
 */
class UserListAdapter(private val keyStorage: AppPreferences,
                      private val isFollowingList: Boolean,
                      private val clickListener: UserClickListener)
    : ListAdapter<Any, RecyclerView.ViewHolder>(User.DIFF_SIMPLY_CALLBACK) {

    /** Load state of the last list page; 0 means loading. */
    private var loadingState = 2

    /** Firebase user presence status ref. */
    private val statusRef = Firebase.database
            .getReference("user-status")

    /**
     * Every user holder created or rebound is kept here until it is recycled, so releaseHolders
     * can stop all presence listeners.
     */
    private val holders = arrayListOf<UserViewHolder>()

    /** Is loading last list page. */
    private val isLoading: Boolean
        get() = when (loadingState) {
            // Only 0 counts as loading; the starting value 2 and any other number mean not
            // loading.
            0 -> true
            else -> false
        }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This check runs before the item type check, so while loading the last entry is drawn as
        // the footer even when it holds a User.
        if (isLoading && position == itemCount - 1) {
            // Loading footer
            return 5
        }
        // Any item that is not a User falls to the empty placeholder type.
        return when (item) {
            // User row
            is User -> 1
            // Empty placeholder
            else -> 3
        }
    }

    /** Release all binders. */
    fun releaseHolders() {
        // Holders stay in the list after release; only onViewRecycled removes them.
        holders.forEach { it.release() }
    }

    fun setLoadingState(loadingState: Int) {
        val prevIsLoading = isLoading

        this.loadingState = loadingState

        // The footer only changes when isLoading flips, for example 0 to 2 or 2 to 0, and then the
        // last position is redrawn. Going from 1 to 2 notifies nothing.
        if (prevIsLoading != isLoading) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun updateUserFollowed(user: User) {
        // Linear scan by id that stops at the first match and does nothing if no item matches. The
        // stored item is changed in place, and notifyItemChanged makes bind run again for that
        // row.
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item is User && item.id == user.id) {
                item.followed = user.followed
                notifyItemChanged(i)
                break
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            val itemViewType = getItemViewType(position)
            if (itemViewType == 1) {
                // onViewRecycled takes holders out of the list, so a recycled holder that is bound
                // again is added back here. The contains check keeps one created in
                // onCreateViewHolder from being added twice.
                if (!holders.contains(holder)) holders.add(holder as UserViewHolder)
                (holder as UserViewHolder).bind(getItem(position) as User, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val result: RecyclerView.ViewHolder
        // Type 3 inflates the empty item and type 5 the loading item. Every other type, in
        // practice 1, builds a user row.
        when (viewType) {
            3 -> {
                result = ItemViewHolder(
                        inflater.inflate(R.layout.item_empty, parent, false))
            }
            5 -> {
                result = SimpleViewHolder(
                        inflater.inflate(R.layout.item_loading, parent, false))
            }
            else -> {
                result = UserViewHolder(keyStorage, isFollowingList,
                        FollowerItemBinding.inflate(inflater, parent, false),
                        clickListener,
                        statusRef)

                // Registered at creation so releaseHolders reaches it even if it is never bound.
                holders.add(result)
            }
        }
        return result
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // A released holder leaves the list, so releaseHolders skips it until a later bind adds it
        // back.
        if (holder is UserViewHolder) {
            holder.release()
            holders.remove(holder)
        }
    }

    /**
     * Holder for list item.
     */
    class UserViewHolder(
            private val keyStorage: AppPreferences,
            private val isFollowingList: Boolean,
            itemView: FollowerItemBinding,
            onUserClickListener: UserClickListener,
            ref: DatabaseReference
    ) : RecyclerView.ViewHolder(itemView.root) {

        /** User. */
        private lateinit var user: User

        /** User position on the list. */
        private var position: Int = 0

        /** Avatar. */
        private val avatarView = itemView.ivAvatar

        /** Name. */
        private val nameView = itemView.tvName

        /** User status. */
        private val statusView = itemView.ivStatus

        /** Age. */
        private val ageView = itemView.tvAge

        /** Country. */
        private val countryView = itemView.tvCountry

        /** Follow button. */
        private val followButton = itemView.tvFollow

        private val followingView = itemView.tvFollowing

        /** Camera button. */
        private val cameraView = itemView.ivCamera

        /**
         * Created with a blank User and the applyUserStatus callback; bind later hands it the real
         * user through setUser.
         */
        private lateinit var presenceTracker: UserStatusBinder

        init {
            presenceTracker = UserStatusBinder(ref, { applyUserStatus(it) }, User(), statusView = statusView)

            // The layout is fixed per adapter. Following lists hide the camera, and other lists
            // hide age, follow and following, though updateFollowVisibility later toggles camera
            // and follow.
            if (isFollowingList) {
                cameraView.visibility = View.GONE
            } else {
                ageView.visibility = View.GONE
                followButton.visibility = View.GONE
                followingView.visibility = View.GONE
            }

            // All three clicks read the lateinit user, so bind must run before any click.
            itemView.root.setOnClickListener({ onUserClickListener.onRowClick(user) })
            cameraView.setOnClickListener({ onUserClickListener.onCameraClick(user) })
            followButton.setOnClickListener {
                // Value 1 becomes 0, and any other value, 0 included, becomes 1. realPosition
                // records the bound row for the listener, and the row redraws before the callback
                // fires.
                user.followed = when (user.followed) {
                    1 -> 0
                    else -> 1
                }
                user.realPosition = position

                updateFollowVisibility()
                onUserClickListener.onFollowClick(user)
            }
        }

        /** Change user snooze stat and status. */
        private fun applyUserStatus(user: User) {
            // Only status and snooze are copied into the bound user; the modelBot check below
            // reads the incoming user.
            this.user.status = user.status
            this.user.snooze = user.snooze

            // Because && binds tighter than ||, the camera is disabled and grayed when the user is
            // snoozed, or is busy while the promo-calls check holds, or is a bot. Otherwise it is
            // enabled and purple.
            if (user.snooze == 1 ||
                    user.status == "busy" && keyStorage.hasPromoCallsBelowLimit() ||
                    user.modelBot == 1) {
                cameraView.isEnabled = false
                cameraView.setTintColor(ContextCompat.getColor(itemView.context, R.color.gray2))
            } else {
                cameraView.isEnabled = true
                cameraView.setTintColor(ContextCompat.getColor(itemView.context, R.color.purple))
            }
        }

        /**
         * Example: on a non-following list with followed 1, the camera shows and the follow button
         * hides; with followed 0 it is the reverse.
         */
        private fun updateFollowVisibility() {
            if (isFollowingList) {
                if (user.followed == 1) {
                    followingView.visibility = View.VISIBLE
                    followButton.visibility = View.GONE
                } else {
                    followingView.visibility = View.GONE
                    followButton.visibility = View.VISIBLE
                }
            } else {
                if (user.followed == 1) {
                    cameraView.visibility = View.VISIBLE
                    followButton.visibility = View.GONE
                } else {
                    cameraView.visibility = View.GONE
                    followButton.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Binds the user shown at the given list position.
         */
        fun bind(user: User, position: Int) {
            this.user = user
            this.position = position

            presenceTracker.setUser(user)

            // An empty avatar string uses the default photo drawable instead of loading an image.
            if (user.avatar.isNotEmpty()) {
                ImageLoader.loadImage(avatarView, user.avatar)

            } else {
                avatarView.setImageResource(R.drawable.ic_default_photo)
            }

            nameView.text = user.name

            ageView.text = user.age.toString()
            // Country stays hidden for every row.
            countryView.visibility = View.GONE

            updateFollowVisibility()
        }

        /**
         * Stops the presence listener; nothing here starts it again until bind calls setUser.
         */
        fun release() {
            presenceTracker.stopListening()
        }
    }


    /**
     * Clicks callback.
     */
    interface UserClickListener {

        /**
         * Each callback gets the holder's current user. onFollowClick gets it with followed
         * already flipped and realPosition set.
         */
        fun onRowClick(user: User)

        fun onCameraClick(user: User)

        fun onFollowClick(user: User)
    }
}
