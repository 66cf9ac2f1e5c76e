/*
 * Shows a paged list of user cards, each holding a ViewPager2 of the user's public media that
 * plays through one shared SimpleExoPlayer. The adapter keeps the selected card index in position
 * and the card and page now playing in playingPosition. setPosition stops the current playback,
 * then posts a START_VIDEO payload to the new card; that holder starts video after 300 ms, but
 * only if the same card and page are still selected. stopPlaying posts STOP_VIDEO to the playing
 * card and stops the player at once. Each holder tracks online status through a UserStatusBinder
 * on the shared "user-status" reference, and releaseViewHolders stops them all.
 */
package app.player.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat2.AppPreferences
import app.network.Hosts
import extensions.applyYellowShimmer
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.SimpleExoPlayer
import app.ui.base.ItemViewHolder
import app.ui.base.SimpleViewHolder
import app.ui.binding.UserModelCardBinding
import app.util.AppUtils
import app.util.UserStatusBinder
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import androidx.paging.PagedListAdapter
import kotlin.math.min

class UserAdapter(
    var isVideo: Boolean,
    private val keyStorage: AppPreferences,
    private val mediaDataSourceFactory: DataSource.Factory,
    private val vp: View,
    private val player: SimpleExoPlayer,
    private val onUserClickListener: OnUserClickListener,
) : PagedListAdapter<Any, RecyclerView.ViewHolder>(User.DIFF_SIMPLY_CALLBACK) {

    /**
     * One database reference, handed to every UserViewHolder's status binder.
     */
    private val dbStatus =
        Firebase.database.getReference("user-status")
    /**
     * Index of the card set as selected through setPosition; holders compare it with their
     * boundedPosition to decide whether a delayed callback still applies.
     */
    private var position = 0
    private var dragging = false
    /**
     * True only when viewMode is 0; in that mode the last row reports LOADING whatever its item
     * is.
     */
    private val isSingleMode: Boolean
        get() = viewMode == 0

    /**
     * Any item that is not a User, including a null placeholder from the paged list, gets the
     * EMPTY layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (isSingleMode && position == itemCount - 1) return LOADING
        if (item is User) return VIEW_TYPE_USER
        return EMPTY
    }

    /**
     * Acts only on a real change, then sends a DRAGGING payload to the selected card and each
     * neighbour that exists, so they toggle their interface without a full rebind. With position 0
     * and itemCount 3, it notifies rows 0 and 1.
     */
    fun setDragging(value: Boolean) {
        if (dragging != value) {
            dragging = value
            if (position - 1 >= 0) {
                Log.d("55555", "changeDragging previous")
                notifyItemChanged(position - 1, DRAGGING)
            }
            Log.d("55555", "changeDragging")
            notifyItemChanged(position, DRAGGING)
            if (position + 1 < itemCount) {
                Log.d("55555", "changeDragging next")
                notifyItemChanged(position + 1, DRAGGING)
            }
        }
    }

    private var viewMode = 2

    /**
     * With no payloads this falls back to a full bind. Otherwise each Int payload goes to a user
     * card, and other holders ignore it; STOP_VIDEO hands over the page recorded in
     * stoppedPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload is Int) {
                    if (holder is UserViewHolder) {
                        if (payload == START_VIDEO) {
                            holder.startPlayback()
                        } else if (payload == DRAGGING) {
                            Log.d("55555", "DRAGGING $position")
                            holder.updateDragVisibility()
                        } else if (payload == STOP_VIDEO) {
                            holder.stopPlayback(stoppedPosition)
                        }
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EMPTY -> {
                val view = inflater.inflate(R.layout.item_empty, parent, false)
                ItemViewHolder(view)
            }

            LOADING -> {
                val view = inflater.inflate(R.layout.item_loading, parent, false)
                SimpleViewHolder(view)
            }

            else -> {
                val userModelCardBinding = UserModelCardBinding.inflate(inflater, parent, false)
                // Created user holders are kept so releaseViewHolders can reach them later.
                UserViewHolder(player, userModelCardBinding, onUserClickListener, dbStatus).apply {
                    viewHolders.add(this)
                }
            }
        }
    }

    /**
     * A recycled card stops its status listener before it is bound to another user.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is UserViewHolder) {
            holder.release()
        }
    }

    /**
     * An inner class, so it reads the adapter's position, dragging, isVideo, keyStorage and
     * playingPosition directly.
     */
    inner class UserViewHolder(
        player: SimpleExoPlayer,
        itemView: UserModelCardBinding,
        onUserClickListener: OnUserClickListener,
        ref: DatabaseReference
    ) : RecyclerView.ViewHolder(itemView.root) {
        private val tvName: TextView = itemView.tvName
        private val ivStatus = itemView.ivStatus
        private val tvCallDisabled = itemView.tvCallDisabled
        private val tvStatus = itemView.tvStatus
        private val ivCall = itemView.ivCall
        private val ivMessage = itemView.ivMessage
        private val vpPhotos: ViewPager2 = itemView.vpPhotos
        private val tabLayout = itemView.tabLayout
        private val viewLeft = itemView.viewLeft
        private val viewRight = itemView.viewRight
        private val clInterface = itemView.clInterface
        private val llPremium = itemView.llPremium
        /**
         * Mirrors the pager's page; the arrow taps and onPageSelected both update it.
         */
        private var currentPage = 0
        private val shimmer = itemView.shimmer
        private val tvFree = itemView.tvFree
        /**
         * The adapter index this holder was last bound to.
         */
        private var boundedPosition = 0
        /**
         * Starts with an empty User until bind sets the real one; status changes come back through
         * applyUserStatus.
         */
        private val userBinder = UserStatusBinder(
            ref,
            { user: User -> applyUserStatus(user) },
            User(),
            tvStatus,
            ivStatus
        )
        /**
         * Reset on every bind, so startPlayback sets up the tab indicator views once per bound
         * user.
         */
        private var tabInitialized = false

        /**
         * Posts to the looper of the thread that creates the holder; the !! throws if that thread
         * has no looper.
         */
        private val handler = Handler(Looper.myLooper()!!)
        private val pagerAdapter: MediaPlayerAdapter = MediaPlayerAdapter(
            mediaDataSourceFactory,
            player,
            0,
            ArrayList(),
            isVideo,
            onUserClickListener,
        )
        /**
         * isVideo is read once, when the holder is created; bind passes later values through
         * isEnd.
         */
        private var urls: ArrayList<String>

        init {
            urls = arrayListOf(
                "/media/wallpapers/live/white/6943729.mp4",
                "/media/wallpapers/live/white/6755229.mp4",
                "/media/wallpapers/live/white/7235097.mp4",
                "/media/wallpapers/live/white/5681376.mp4",
                "/media/wallpapers/live/white/8516634.mp4",
                "/media/wallpapers/live/white/9694229.mp4"
            )
            ivCall.setOnClickListener { onUserClickListener.onCall(userBinder.getUser()) }
            ivMessage.setOnClickListener { onUserClickListener.onMessage(userBinder.getUser()) }
            // Steps back one page and stops at page 0.
            viewLeft.setOnClickListener {
                if (currentPage > 0) {
                    currentPage--
                    vpPhotos.currentItem = currentPage
                }
            }
            // Wraps around: with 3 pages, a tap on page 2 goes to page 0.
            viewRight.setOnClickListener {
                if (currentPage + 1 < pagerAdapter.itemCount) {
                    currentPage++
                } else {
                    currentPage = 0
                }
                vpPhotos.currentItem = currentPage
            }
            vpPhotos.offscreenPageLimit = 1
            vpPhotos.adapter = pagerAdapter
            // Tabs get no setup here; their custom indicator views are set later in bind and
            // startPlayback.
            val mediator = TabLayoutMediator(tabLayout, vpPhotos) { tab: TabLayout.Tab, position: Int -> }
            mediator.attach()
            vpPhotos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stops playback only when this card is the selected one, then tries to play the
                // new page. Any page index at or past medias.size shows the premium overlay with
                // shimmer. With 4 media, selecting page 3 on card 2 calls onEndReached; on card 0
                // it never does.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    if (this@UserAdapter.position == boundedPosition) stopPlaying()
                    startPlayback()
                    val pubsize = pagerAdapter.medias.size
                    llPremium.isVisible = position >= pubsize
                    if (position < pubsize) shimmer.stopShimmerAnimation()
                    else shimmer.startShimmerAnimation()
                    if (this@UserAdapter.position > 0 && position > 0 && position == pagerAdapter.medias.size - 1) {
                        onUserClickListener.onEndReached(userBinder.getUser())
                    }
                }
            })
        }

        /**
         * tvFree is hidden first and shown again only in the last branch. Because && binds tighter
         * than ||, "busy" disables calling only while promo calls are below the limit, while
         * snooze == 1 or "busy_stream" always disables it. A forced call shows the call button and
         * an online indicator whatever the status is.
         */
        private fun applyUserStatus(user: User) {
            tvFree.visibility = View.GONE
            if (user.needForceShowCall == 1) {
                ivCall.visibility = View.VISIBLE
                tvCallDisabled.visibility = View.GONE
                AppUtils.setStatusIndicator("online", tvStatus, ivStatus)
            } else if (user.snooze == 1 || user.status == "busy" && keyStorage.hasPromoCallsBelowLimit() || user.status == "busy_stream") {
                ivCall.visibility = View.INVISIBLE
                tvCallDisabled.visibility = View.VISIBLE
            } else {
                ivCall.visibility = View.VISIBLE
                tvCallDisabled.visibility = View.GONE
                tvFree.visibility =
                    if (keyStorage.hasPromoCallsBelowLimit() && user.snooze == -1) View.VISIBLE else View.GONE
            }
        }

        /**
         * Resets the pager to page 0 without animation and loads the user's media. When there is
         * more than one item, tab indicators are set after 100 ms, once the mediator has built
         * tabs for the new pages. Card 0 reports its force-show-call flag. After 500 ms, the call
         * icon animates only if this card is still selected.
         */
        fun bind(user: User, position: Int) {
            clInterface.visibility = if (!dragging) View.VISIBLE else View.GONE
            pagerAdapter.isEnd = isVideo
            this.boundedPosition = position
            this.tabInitialized = false
            if (position == 0) {
                this@UserAdapter.onUserClickListener.onForceShowCall(user.needForceShowCall == 1)
            }
            userBinder.setUser(user)
            tvName.text = user.name + ", " + user.age
            vpPhotos.setCurrentItem(0, false)
            pagerAdapter.selectedPosition = position
            pagerAdapter.medias = user.public
            pagerAdapter.notifyDataSetChanged()
            tabLayout.visibility = View.GONE
            if (user.public.size > 1) {
                handler.postDelayed({
                    val tabCount = tabLayout.tabCount
                    for (i in 0 until tabCount) {
                        tabLayout.visibility = View.VISIBLE
                        val tab = tabLayout.getTabAt(i)
                        tab?.setCustomView(R.layout.item_tab_indicator)
                    }
                }, 100)
            }
            shimmer.applyYellowShimmer()
            shimmer.setOnClickListener {
                onUserClickListener.onPremiumClick(PremiumDialogFragment.defaultPlacement())
            }
            handler.postDelayed({
                if (this@UserAdapter.position == this@UserViewHolder.boundedPosition) ivCall.playAnimation()
            }, 500)
        }

        /**
         * Stops only the status listener; the player is left alone.
         */
        fun release() {
            userBinder.stopListening()
        }

        /**
         * Passes -1 as the new selection, along with the page that was playing.
         */
        fun stopPlayback(selected: Int) {
            Log.d("55555", "stop $selected")
            pagerAdapter.changeSelection(-1, selected)
        }

        fun updateDragVisibility() {
            clInterface.visibility = if (!dragging) View.VISIBLE else View.GONE
        }

        /**
         * The first call after a bind sets up the tab indicators if there are several media.
         * Because of precedence, video starts when the current page holds a video or when isVideo
         * is true. The 300 ms delay compares cached values, so a quick swipe to another card or
         * page cancels the start.
         */
        fun startPlayback() {
            val medias = userBinder.getUser().public
            if (!tabInitialized && medias.size > 1) {
                tabInitialized = true
                val tabCount = tabLayout.tabCount
                for (i in 0 until tabCount) {
                    tabLayout.visibility = View.VISIBLE
                    val tab = tabLayout.getTabAt(i)
                    tab?.setCustomView(R.layout.item_tab_indicator)
                }
            }
            Log.d("55555", "position ${this@UserAdapter.position} $currentPage")
            ivCall.playAnimation()
            if (currentPage < medias.size && medias[currentPage].isVideo() || isVideo) {
                val cachedPosition = this@UserAdapter.position
                val cachedPage = currentPage
                handler.postDelayed({
                    // start only if this card and page are still the selected ones
                    if (this@UserAdapter.position == boundedPosition && this@UserAdapter.position == cachedPosition && currentPage == cachedPage) {
                        // Recorded so a later stopPlaying knows which card and page to stop.
                        playingPosition = Pair(this@UserAdapter.position, currentPage)
                        pagerAdapter.changeSelection(currentPage, -1)
                    }
                }, 300)
            }
        }
    }

    /**
     * Stops the old playback first, then posts the START_VIDEO notification so it runs after the
     * current frame's work on vp.
     */
    fun setPosition(position: Int) {
        this.position = position
        stopPlaying()
        vp.post { notifyItemChanged(position, START_VIDEO) }
    }

    /**
     * Returns null for a negative index or for a row that is not a User.
     */
    fun getUserAt(position: Int): User? {
        return if (position >= 0 && getItem(position) is User) {
            val getItem = getItem(position)
            getItem as User
        } else {
            null
        }
    }

    /**
     * Collects media URLs for rows from position to lastPosition inclusive, capped by itemCount.
     * With position 2, lastPosition 5 and itemCount 4, the end is 4, so rows 2 and 3 are read.
     * Rows with an empty video are skipped, and relative paths get the host prefix before
     * Hosts.url.
     */
    fun getVideoUrls(position: Int, lastPosition: Int): ArrayList<String> {
        val videoUrls = ArrayList<String>()
        val endPosition = min(itemCount, lastPosition + 1)
        for (i in position until endPosition) {
            val item = getItem(i)
            if (item is User) {
                if (item.video.isNotEmpty()) {
                    val videoUrl = if (item.video.startsWith("http")) {
                        item.video
                    } else Hosts.url("https://media-host.example" + item.video)
                    videoUrls.add(videoUrl)
                }
            }
        }
        return videoUrls
    }

    /**
     * The page index of the last playback stopped; the STOP_VIDEO payload reads it when bound.
     */
    private var stoppedPosition = -1

    /**
     * stop from viewholder or position.
     */
    fun stopPlaying() {
        // stoppedPosition is set and the player stopped right away. The notification and the reset
        // to (-1, -1) run later in vp.post, so the payload still targets the card that was
        // playing.
        if (playingPosition.first != -1) {
            Log.d("55555", "stopPlaying ${playingPosition.first} ${playingPosition.second}")
            stoppedPosition = playingPosition.second
            vp.post {
                notifyItemChanged(playingPosition.first, STOP_VIDEO)
                playingPosition = Pair(-1, -1)
            }
            player.stop()
        }
    }

    /**
     * The (card, page) now playing; (-1, -1) means nothing is playing.
     */
    private var playingPosition = Pair(-1, -1)
    private val viewHolders = ArrayList<UserViewHolder>()

    fun getPlayer(): SimpleExoPlayer {
        return player
    }

    /**
     * Stops playback and every created holder's status listener, for use when the list goes away.
     */
    fun releaseViewHolders() {
        stopPlaying()
        for (viewHolder in viewHolders) {
            viewHolder.release()
        }
    }

    /**
     * Skips binding when the list is empty or the index is out of range; only user cards have
     * anything to bind.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            if (position >= itemCount) return
            if (getItemViewType(position) == VIEW_TYPE_USER) {
                (baseHolder as UserViewHolder).bind(getItem(position) as User, position)
            }
        }
    }

    interface OnUserClickListener {
        fun onCall(user: User)
        fun onMessage(user: User)
        fun onForceShowCall(value: Boolean)
        fun onPremiumClick(key: String)
        fun onEndReached(user: User)
    }

    /**
     * View-type codes and payload codes are separate sets; payload values are only compared inside
     * the payload branch of onBindViewHolder.
     */
    companion object {
        private const val EMPTY = 3
        private const val LOADING = 5
        private const val VIEW_TYPE_USER = 1
        private const val START_VIDEO = 5
        private const val STOP_VIDEO = 6
        private const val DRAGGING = 13
    }
}
