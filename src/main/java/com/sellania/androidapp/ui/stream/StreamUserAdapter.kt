/*
 * Shows one page per stream user, backed by a list of `User` values, and drives each page's views,
 * timers and chat overlay. The adapter hands every holder the same listener, handler, chat
 * adapter, gift adapter, `SurfaceView` and database reference, so only one page can hold the video
 * surface at a time. After `setUsers`, `setSelectedPosition` sends payload 5 to the chosen page,
 * which moves the surface into its player container, and payload 6 to every other page, which
 * stops its stream. Other partial updates arrive as integer codes, `Gift` objects or
 * `StreamChatItem` objects, and `onBindViewHolder` maps each one to a holder method. Each holder
 * tracks stream state, such as pending start, join sent, blocked and private request sent, and
 * runs a short countdown when a stream is pending.
 */
package com.sellania.androidapp.ui.stream

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.User
import com.google.firebase.database.DatabaseReference

import java.util.Locale

import app.ui.binding.FragmentStreamViewerBinding
import extensions.dpToPx
import extensions.show
import ui.gift.GiftAdapter
import kotlin.jvm.internal.Ref
import com.airbnb.lottie.LottieCompositionFactory
import app.chat2.AppPreferences
import app.util.AppUtils
import app.util.ImageLoader
import util.UserBinder

/**
 * Items are addressed by adapter index, while `user.realPosition` is compared with the selected
 * position to decide whether a page is the current one before the listener is told about playback
 * changes.
 */
class StreamUserAdapter(
    private val listener: StreamItemListener,
    private val keyStorage: AppPreferences,
    private val handler: Handler,
    private val videoChatItemAdapter: ChatAdapter,
    private val giftAdapter: GiftAdapter,
    private val surfaceView: SurfaceView,
    private val ref: DatabaseReference
) :
    RecyclerView.Adapter<StreamUserAdapter.StreamUserViewHolder>() {

    /**
     * Backing list, replaced as a whole by `setUsers`.
     */
    private val items = arrayListOf<User>()
    /**
     * Private-mode flag passed to holders on full binds and with payload 7.
     */
    private var private = false

    /**
     * Last position given to `setSelectedPosition`; payloads 5 and 6 pass it to holders, which
     * keep it as their own `position`.
     */
    private var selectedPosition = 0

    /**
     * Stored margin, applied to a holder only when payload 9 reaches it; starts at 150 dp
     * converted to pixels.
     */
    private var bottomMargin = dpToPx(150)

    /**
     * Holders that `releaseHolders` will release; a holder leaves this list only in
     * `onViewRecycled`.
     */
    private val holders = arrayListOf<StreamUserViewHolder>()

    var profile: Profile = Profile()

    companion object

    /**
     * Copies the given list so later changes to the caller's list do not affect the adapter, then
     * rebinds every page.
     */
    fun setUsers(users: List<User>) {
        items.clear()
        items.addAll(users)
        // When there are two or more users, every index except the first and the last gets
        // `realPosition` set to that index. Those two keep whatever `realPosition` they already
        // had; for example, with four users only indices 1 and 2 are set.
        if (users.size > 1) {
            items.forEachIndexed { index, user ->
                if (index != 0 && index != users.size - 1) {
                    user.realPosition = index
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Payload 5 makes the chosen page take the shared surface, and payload 6 makes every other
     * page stop. With three items and position 1, item 1 gets 5 while items 0 and 2 get 6.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        items.forEachIndexed { index, user ->
            if (position == index)
                notifyItemChanged(index, 5)
            else
                notifyItemChanged(index, 6)
        }
    }

    /**
     * Stores the flag first, because the payload-7 branch reads the adapter field rather than a
     * value carried in the payload.
     */
    fun setPrivateMode(private: Boolean) {
        this.private = private
        items.forEachIndexed { index, user ->
            notifyItemChanged(index, 7)
        }
    }

    /**
     * Full bind, used for fresh binds and whenever no payload is supplied.
     */
    override fun onBindViewHolder(holder: StreamUserViewHolder, index: Int) {
        val user = items[index]
        // The contains check stops a holder that is bound again from being listed twice, since
        // `onCreateViewHolder` already adds it.
        if (!holders.contains(holder)) holders.add(holder)
        holder.bind(user, private)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * RecyclerView calls this overload with the payloads gathered for one item. An empty payload
     * list means a full rebind, so the call falls back to the plain overload.
     */
    override fun onBindViewHolder(
        holder: StreamUserViewHolder,
        index: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, index)
            return
        }

        // Each payload is handled in order. Integers 1 to 12 choose one holder action, a `Gift`
        // plays its animation, and a `StreamChatItem` shows as the overlay message. Any other
        // value or integer is ignored.
        for (item in payloads) {
            when (item) {
                is Int -> {
                    when (item) {
                        1 -> {
                            holder.scrollToEnd()
                        }
                        2 -> {
                            holder.blockUser()
                        }
                        3 -> {
                            holder.finishLoading()
                        }
                        4 -> {
                            holder.resetStreamState()
                        }
                        5 -> {
                            // Passes the adapter's current selection, which may differ from the
                            // index this payload was sent for.
                            holder.initPlayer(selectedPosition)
                        }
                        6 -> {
                            holder.stopStream(selectedPosition)
                        }
                        7 -> {
                            holder.updatePrivateState(private)
                        }
                        8 -> {
                            holder.refreshFollowState(true)
                        }
                        9 -> {
                            holder.setBottomMargin(bottomMargin)
                        }
                        10 -> {
                            holder.showPrompt(false)
                        }
                        11 -> {
                            holder.showReturnSoonState()
                        }
                        12 -> {
                            holder.showPrivateSending()
                        }
                    }
                }
                is Gift -> {
                    holder.showGiftAnimation(item)
                }
                is StreamChatItem -> {
                    holder.showChatMessage(item)
                }
            }
        }
    }

    /**
     * Inflates the stream viewer layout and builds a holder with the shared objects this adapter
     * owns.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StreamUserViewHolder {
        val binding = FragmentStreamViewerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = StreamUserViewHolder(
            binding,
            keyStorage,
            handler,
            listener,
            videoChatItemAdapter,
            giftAdapter,
            surfaceView,
            ref
        )
        // Every created or rebound holder stays in this list until it is recycled, so
        // releaseHolders reaches all of them, including holders that are still attached.
        holders.add(holder)
        return holder
    }

    /**
     * Cancels the holder's countdown and releases its user binder before dropping it from the
     * tracked list.
     */
    override fun onViewRecycled(holder: StreamUserViewHolder) {
        super.onViewRecycled(holder)
        holder.release()
        holders.remove(holder)
    }

    /**
     * Releases every tracked holder but leaves them in the list, so a holder that is recycled
     * later is released again.
     */
    fun releaseHolders() {
        holders.forEach {
            it.release()
        }
    }

    /**
     * Only stores the value; holders that are already shown keep their margin until payload 9 is
     * delivered to them.
     */
    fun setBottomMargin(bottomMargin: Int) {
        this.bottomMargin = bottomMargin
    }

    /**
     * Holds one stream page. Clicks go through `onClick`, swipes are reported to the listener, and
     * changes from the database arrive through `userBinder` into `bindStreamState`.
     */
    class StreamUserViewHolder(
        itemView: FragmentStreamViewerBinding,
        private val keyStorage: AppPreferences,
        private val handler: Handler,
        private val listener: StreamItemListener,
        private val videoChatItemAdapter: ChatAdapter,
        private val giftAdapter: GiftAdapter,
        private val surfaceView: SurfaceView,
        ref: DatabaseReference
    ) : RecyclerView.ViewHolder(itemView.root), View.OnClickListener {

        private val loadingLayout = itemView.flLoading
        private val nameView = itemView.tvName
        private val coverView = itemView.ivCover
        private val profileView = itemView.ivProfile
        private val profileLoadingView = itemView.ivProfileLoading
        private val closeButton = itemView.ivClose
        private val giftButton = itemView.ivGift
        private val inputView = itemView.tvInput
        private val giftList = itemView.rvGifts
        private val videoChatList = itemView.rv
        private val swipeLayout = itemView.swipeLayout
        private val startView = itemView.viewStart
        private val viewersView = itemView.tvViewers
        private val subscribeButton = itemView.btnSubscribe
        private val menuButton = itemView.ivMenu
        private val giftAnimView = itemView.laGiftAnim
        private val playerContainer = itemView.flPlayer
        private val headerLayout = itemView.llHeader
        private val edgeLayout = itemView.fel
        private val systemContainer = itemView.clSystemContainer
        private val originalNameView = itemView.tvOrigName
        private val originalTextView = itemView.tvOrigText
        private val chatAvatarView = itemView.ivProfileImage
        private val translationEndedLayout = itemView.te.llTranslationEnded
        private val translationCloseButton = itemView.te.ivCloseTE
        private val followShimmer = itemView.te.shimmerFollowed
        private val followLayout = itemView.te.rlFollow
        private val translationNameView = itemView.te.tvNameTE
        private val translationAvatarView = itemView.te.ivProfileTE
        private val nextView = itemView.te.tvNext
        private val privateLayout = itemView.clPrivate
        private val promptView = itemView.tvPrompt
        private val returnSoonLayout = itemView.rlReturnSoon
        private val returnSoonView = itemView.tvReturnSoon
        private val returnSoonImage = itemView.ivReturnSoon

        /**
         * Time of the latest `showPrompt` call, read by its delayed hide check.
         */
        private var promptTime = 0L

        /**
         * At most one countdown runs per holder, because every start path cancels the old one
         * first.
         */
        private var countdownTimer: CountDownTimer? = null

        /**
         * Set once the join message for the current start has been sent. `bind`, `showStreamInfo`
         * and `stopStream` clear it, so the next `finishLoading` sends the message again.
         */
        private var joinSent = false

        /**
         * Loaded from stored blocked-stream ids on bind and set by `blockUser`; it decides whether
         * tapping the input opens it or shows a toast.
         */
        private var isBlocked = false

        /**
         * True while the bound user's `streamLaunched` is 0, or after `resetStreamState`.
         * `finishLoading` clears it and hides the ended layout.
         */
        private var streamPending = false

        /**
         * Time of the latest overlay message, read by the delayed hide check in `showChatMessage`.
         */
        private var chatShownAt = 0L

        /**
         * Set once a private request has been sent. It keeps the private button hidden in
         * `bindStreamState` until `bind` or a canceled prompt clears it.
         */
        private var privateSent = false

        /**
         * The binder is given the database reference and a callback into `bindStreamState`, which
         * updates the stream-state views for the user it reports.
         */
        private val userBinder = UserBinder(ref, { bindStreamState(it) }, User())

        private var user = User()

        /**
         * Selected position as last reported through `initPlayer` or `stopStream`. It stays -1
         * until one of them runs and is compared with `user.realPosition` to decide whether this
         * page is the current one.
         */
        private var position = -1

        init {

            giftButton.setOnClickListener(this)
            translationEndedLayout.setOnClickListener(this)
            closeButton.setOnClickListener(this)
            translationCloseButton.setOnClickListener(this)
            subscribeButton.setOnClickListener(this)
            followLayout.setOnClickListener(this)
            menuButton.setOnClickListener(this)
            inputView.setOnClickListener(this)
            privateLayout.setOnClickListener(this)

            // Only a left drag is enabled, and it pulls out `startView`.
            swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, startView)
            swipeLayout.isRightSwipeEnabled = false
            swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                override fun onStartOpen(layout: SwipeLayout?) {}

                override fun onOpen(layout: SwipeLayout?) {}

                override fun onStartClose(layout: SwipeLayout?) {}

                override fun onClose(layout: SwipeLayout?) {}

                // Reports the page as expanded whenever the drag offset is non-zero. When the page
                // closes fully, the chat list is refreshed.
                override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
                    listener.onSwipeStateChanged(leftOffset != 0)
                    if(leftOffset == 0) {
                        videoChatItemAdapter.notifyDataSetChanged()
                    }
                }

                override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {}
            })

            listener.onSwipeStateChanged(false)

            val context = itemView.root.context
            val linearLayout = LinearLayoutManager(context)
            // Stacking from the end keeps chat rows anchored to the bottom of the list.
            linearLayout.stackFromEnd = true

            videoChatList.layoutManager = linearLayout
            videoChatList.adapter = videoChatItemAdapter

            giftList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            giftList.adapter = giftAdapter

            // Without picture-in-picture support, the close button gets the `ic_x` image.
            if (!isPipSupported()) {
                closeButton.setImageResource(R.drawable.ic_x)
            }

            // With no item animator, chat rows appear without change animations.
            videoChatList.itemAnimator = null
        }

        /**
         * Runs on the handler. It starts the gift sound, if there is one, right away, and shows
         * the Lottie view only once the composition from `item.video` has loaded. The listener
         * added here hides the view again when the animation ends.
         */
        fun showGiftAnimation(item: Gift) {
            handler.post {
                val composition = giftAnimView ?: return@post
                if(item.sound.isNotEmpty()) {
                    playSound(item.sound)
                }
                LottieCompositionFactory.fromUrl(composition.context, item.video).addListener {
                    composition.visibility = View.VISIBLE
                    composition.addAnimatorListener(GiftAnimationListener(this))
                    composition.setComposition(it)
                    composition.playAnimation()
                }
            }
        }

        /**
         * Shows the message in the system overlay and hides the loading layout. A delayed check
         * hides the overlay only if no newer message came in, because each call moves
         * `chatShownAt` forward. For example, with messages at 0 s and 5 s, the check at 15 s sees
         * 10 s elapsed and keeps the overlay, and the check at 20 s sees 15 s and hides it.
         */
        fun showChatMessage(it: StreamChatItem) {
            handler.post {
                val loader = loadingLayout ?: return@post
                chatShownAt = System.currentTimeMillis()
                loader.visibility = View.GONE
                systemContainer.visibility = View.VISIBLE
                originalNameView.text = it.userName
                originalTextView.text = it.text
                if (it.userFlag.isNotEmpty()) {
                    ImageLoader.loadUrl(chatAvatarView, it.userFlag)
                } else {
                    chatAvatarView.setImageResource(R.drawable.ic_default_photo)
                }
                handler.postDelayed({
                    if (System.currentTimeMillis() - chatShownAt > 14000) {
                        systemContainer.visibility = View.GONE
                    }
                }, 15000)
            }
        }

        /**
         * Shows the stream-ended panel with the user's name and avatar, plus a shimmer on the
         * follow control when the user is not followed, and restarts the countdown. The listener
         * hears about it only when this page is the selected one.
         */
        fun showStreamInfo() {
            joinSent = false
            translationEndedLayout.visibility = View.VISIBLE
            if (user.followed == 0) {
                show(followShimmer)
                followShimmer.startShimmerAnimation()
            }
            translationNameView.text = user.name
            ImageLoader.loadUrl(translationAvatarView, user.avatar)
            startCountdown()
            if (user.realPosition == position) {
                listener.onPlaybackChanged()
            }
        }

        /**
         * Puts the page back into its loading state and cancels any countdown. The shared surface
         * is not moved here; `initPlayer` on the selected page moves it.
         */
        fun stopStream(position: Int) {
            this.position = position
            Log.e(StreamFlowActivity.tag, "stopStream ${user.realPosition}")
            loadingLayout?.visibility = View.VISIBLE
            joinSent = false
            cancelTimer()
            if (user.realPosition == position) {
                listener.onPlaybackChanged()
            }
        }

        /**
         * Payload 8 calls this with `canStart` true, so following a pending stream restarts its
         * countdown. Calls from `bind` and `toggleFollow` only update the icons.
         */
        fun refreshFollowState(canStart: Boolean = false) {
            followLayout.visibility = if (user.followed == 0) View.VISIBLE else View.GONE
            if (user.followed == 1) {
                subscribeButton.setImageResource(R.drawable.ic_followed_on)
            } else {
                subscribeButton.setImageResource(R.drawable.ic_followed_off)
            }
            if (canStart) {
                if (user.followed == 1 && streamPending) {
                    startCountdown()
                }
            }
        }

        /**
         * In private mode the swipe and header layouts are hidden, and the private button shows
         * only when `streamLaunched` is 1. Leaving private mode restores the swipe and header
         * layouts but leaves the private button as it is.
         */
        fun updatePrivateState(private: Boolean) {
            if (private) {
                privateLayout.visibility = if (user.streamLaunched == 1) View.VISIBLE else View.GONE
                swipeLayout.visibility = View.GONE
                headerLayout.visibility = View.GONE
            } else {
                swipeLayout.visibility = View.VISIBLE
                headerLayout.visibility = View.VISIBLE
            }
        }

        /**
         * `true` shows the "sent" text. `false` shows the "canceled" text and shows the private
         * button again. The prompt hides 10 s later unless a newer prompt reset `promptTime`,
         * using the same overlap check as `showChatMessage`.
         */
        fun showPrompt(private: Boolean) {
            promptTime = System.currentTimeMillis()

            val promptText: String
            if (private) {
                promptText = itemView.context
                    .getString(R.string.stream_private_send)
            } else {
                privateSent = false
                privateLayout.visibility = View.VISIBLE
                promptText = itemView.context
                    .getString(R.string.stream_private_canceled)
            }
            promptView.text = promptText
            promptView.visibility = View.VISIBLE
            handler.postDelayed({
                if (System.currentTimeMillis() - promptTime > 9000) {
                    promptView.visibility = View.GONE
                }
            }, 10000)
        }

        /**
         * Sets `streamPending` right away so a `finishLoading` that arrives before the posted
         * `showStreamInfo` still hides the ended panel.
         */
        fun resetStreamState() {
            user.streamLaunched = 0
            streamPending = true
            handler.post {
                showStreamInfo()
            }
        }

        /**
         * Resets per-stream flags and the timer before switching users, because holders are reused
         * for other users. It then attaches the binder and reads the blocked state from stored
         * ids.
         */
        fun bind(user: User, private: Boolean) {
            Log.d(StreamFlowActivity.tag, "bind $user")

            privateSent = false
            joinSent = false
            cancelTimer()
            this.user = user
            userBinder.bind(user)
            isBlocked = keyStorage.streamWhereUserBlocked.contains(user.id)

            loadingLayout.visibility = View.VISIBLE
            promptView.visibility = View.GONE

            nameView.text = "${user.name}, ${user.age}"
            // The blurred background uses the cover if there is one, otherwise the avatar. If both
            // are empty, the images are left as they are.
            if (user.cover.isNotEmpty()) {
                ImageLoader.loadUrl(coverView, user.cover, blurred = true)
                ImageLoader.loadUrl(returnSoonImage, user.cover, blurred = true)
            } else if (user.avatar.isNotEmpty()) {
                ImageLoader.loadUrl(coverView, user.avatar, blurred = true)
                ImageLoader.loadUrl(returnSoonImage, user.avatar, blurred = true)
            }
            // The stream-return-soon resource is used as a format string with the user's name as
            // its argument.
            val temp = itemView.context
                .getString(R.string.stream_return_soon)
            returnSoonView.text = String.format(temp, user.name)

            if (user.avatar.isNotEmpty()) {
                ImageLoader.loadUrl(profileView, user.avatar, false)
                ImageLoader.loadUrl(profileLoadingView, user.avatar, false)
            } else {
                profileView.setImageResource(R.drawable.ic_default_photo)
                profileLoadingView.setImageResource(R.drawable.ic_default_photo)
            }

            // These three calls refresh the viewer count, follow icons and private-mode layout for
            // the new user.
            updateViewers()
            refreshFollowState()
            updatePrivateState(private)
        }

        /**
         * Both close buttons close the viewer, and both follow controls toggle following. Typing
         * is refused for blocked streams.
         */
        override fun onClick(view: View) {
            when (view.id) {
                R.id.ivClose,
                R.id.ivCloseTE -> {
                    listener.close()
                }
                R.id.ivMenu -> {
                    listener.onMenuClick(user)
                }
                R.id.tvInput -> {
                    if (isBlocked) {
                        showBlockedMessage()
                    } else {
                        listener.onInputRequested(user)
                    }
                }
                R.id.ivGift -> {
                    listener.onGiftClick()
                }
                R.id.btnSubscribe,
                R.id.rlFollow -> {
                    toggleFollow()
                }
                R.id.clPrivate -> {
                    listener.onPrivateClick(user)
                }
            }
        }

        /**
         * Android lets a view have only one parent, so the shared surface is first removed from
         * whatever parent it has. Note that `removeAllViews` clears every child of that parent,
         * not only the surface.
         */
        fun initPlayer(position: Int) {
            this.position = position
            Log.e(StreamFlowActivity.tag, "initPlayer ${user.realPosition}")
            try {
                val decorView = surfaceView.parent as ViewGroup?
                decorView?.removeAllViews()
            } catch (t: Throwable) {
                // ignore
            }
            playerContainer.removeAllViews()
            playerContainer.addView(surfaceView)
        }

        /**
         * Assumes the edge layout sits in a `RelativeLayout`. The params are assigned back so the
         * change is laid out.
         */
        fun setBottomMargin(bottomMargin: Int) {
            val params = edgeLayout.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = bottomMargin
            edgeLayout.layoutParams = params
        }

        /**
         * Called on recycle and by `releaseHolders`, so no countdown keeps firing for a page that
         * is gone.
         */
        fun release() {
            cancelTimer()
            userBinder.release()
        }

        /**
         * Marks the stream as state 2 locally and swaps the private button for the return-soon
         * layout.
         */
        fun showReturnSoonState() {
            user.streamLaunched = 2
            privateLayout.visibility = View.GONE
            returnSoonLayout.visibility = View.VISIBLE
        }

        /**
         * Hides the loader. The join message is sent at most once until `joinSent` is cleared
         * again. A pending stream leaves that state and its ended panel is hidden.
         */
        fun finishLoading() {
            loadingLayout.visibility = View.GONE
            if (!joinSent) {
                joinSent = true
                sendJoinMessage()
            }
            if (streamPending) {
                streamPending = false
                translationEndedLayout.visibility = View.GONE
            }
        }

        /**
         * Jumps to the last chat row in the shared chat adapter.
         */
        fun scrollToEnd() {
            videoChatList.scrollToPosition(videoChatItemAdapter.itemCount - 1)
        }

        /**
         * Stores the stream id so later binds of this user see it as blocked. The listener hears
         * about it only when this page is the selected one.
         */
        fun blockUser() {
            isBlocked = true
            keyStorage.addBlockedStream(user.id)
            showBlockedMessage()
            if (user.realPosition == position) {
                listener.onPlaybackChanged()
            }
        }

        /**
         * Hides the private button and shows the "sent" prompt. `privateSent` keeps the button
         * hidden on later stream-state updates.
         */
        fun showPrivateSending() {
            privateSent = true
            privateLayout.visibility = View.GONE
            showPrompt(true)
        }

        /**
         * A `streamLaunched` of 0 marks the stream as pending and shows the ended panel with a
         * countdown. A value of 2 shows the return-soon layout. A value of 1 shows the private
         * button unless a request was already sent.
         */
        private fun bindStreamState(user: User) {
            streamPending = user.streamLaunched == 0
            if (streamPending) {
                showStreamInfo()
            }
            returnSoonLayout.visibility = if (user.streamLaunched == 2) View.VISIBLE else View.GONE
            privateLayout.visibility = if (user.streamLaunched == 1 && !privateSent) View.VISIBLE else View.GONE
            updateViewers()
        }

        private fun cancelTimer() {
            countdownTimer?.cancel()
            countdownTimer = null
        }

        /**
         * The counter starts at 4 and the timer runs for 4 × 1000 = 4000 ms with 1 s ticks. Each
         * tick lowers the counter before showing it, so the label counts down from 3.
         */
        private fun startCountdown() {
            val current = Ref.IntRef()
            current.element = 4
            cancelTimer()
            countdownTimer = StreamCountdownTimer(current, this, current.element * 1000L)
            countdownTimer?.start()
        }

        /**
         * Flips the local follow flag between 0 and 1, refreshes the icons and stops any countdown
         * before passing the changed user to the listener.
         */
        private fun toggleFollow() {
            if (user.followed == 1) {
                user.followed = 0
            } else {
                user.followed = 1
            }
            refreshFollowState()
            cancelTimer()
            listener.onFollowChanged(user)
        }

        /**
         * Picture-in-picture needs API 26 or higher and the device feature.
         */
        private fun isPipSupported(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    itemView.context.packageManager
                        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        }

        private fun showBlockedMessage() {
            App.showToast(
                itemView.context,
                itemView.context
                    .getString(R.string.stream_you_blocked)
            )
        }

        private fun updateViewers() {
            viewersView?.text = user.viewers.toString()
        }

        /**
         * Needs a stored profile, because the `!!` throws if it is null. The item goes out as type
         * 7 with the text "joined", flagged as a system message, and is also shown in this page's
         * overlay.
         */
        private fun sendJoinMessage() {
            val senderItem = AppUtils.toStreamChatItem(keyStorage.profile!!)
            senderItem.type = 7
            senderItem.text = "joined"
            listener.onPlaybackChanged()
            listener.send(senderItem, true)
            showChatMessage(senderItem)
        }

        /**
         * Prepares the sound asynchronously so the calling thread is not blocked. The player
         * starts once prepared and releases itself when playback completes.
         */
        private fun playSound(soundUrl: String) {
            val player = MediaPlayer()
            player.setDataSource(soundUrl)
            player.setOnPreparedListener { player.start() }
            player.setOnCompletionListener { player.release() }
            player.prepareAsync()
        }

        /**
         * Builds the label as next-text, a space, the seconds, a space and the seconds text, and
         * colors only the number yellow. For example, a four-character next text gives start 5,
         * and the number "3" gives end 6.
         */
        private fun showNextCountdown(timeLeft: Int) {
            val builder = SpannableStringBuilder()
            val text = nextView.context.getString(R.string.stream_te_next).uppercase(Locale.ROOT)
            var start = builder.append(text).append(" ").length
            builder.append(timeLeft.toString())
            var end = builder.length
            builder.append(" ").append(nextView.context.getString(R.string.stream_te_sec))
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        nextView.context,
                        R.color.yellow
                    )
                ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            nextView?.text = builder
        }

        /**
         * Removes itself when the animation ends, so listeners do not pile up across gifts, and
         * hides the Lottie view.
         */
        private class GiftAnimationListener(private val holder: StreamUserViewHolder) :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                val composition = holder.giftAnimView ?: return
                composition.removeAnimatorListener(this)
                composition.cancelAnimation()
                composition.clearAnimation()
                composition.visibility = View.GONE
            }
        }

        /**
         * Reads and lowers a shared counter on each tick and posts UI updates to the holder's
         * handler.
         */
        private class StreamCountdownTimer(
            private val current: Ref.IntRef,
            private val holder: StreamUserViewHolder,
            millisInFuture: Long
        ) : CountDownTimer(millisInFuture, 1000) {
            /**
             * At the end of the countdown, the listener is told to stop the player and to handle
             * the playback change, but only while this page is still the selected one.
             */
            override fun onFinish() {
                holder.handler.post {
                    if (holder.user.realPosition == holder.position) {
                        holder.listener.onPlayerStopped()
                        holder.listener.onPlaybackChanged()
                    }
                }
            }

            /**
             * The counter never goes below 0, and the display update is posted to the handler.
             */
            override fun onTick(millisUntilFinished: Long) {
                if (current.element > 0) {
                    current.element = current.element - 1
                }
                holder.handler.post {
                    holder.showNextCountdown(current.element)
                }
            }
        }
    }

    /**
     * Callbacks from stream pages. Users are passed as nullable, and `send` treats a message as a
     * non-system message unless told otherwise.
     */
    interface StreamItemListener {
        fun onInputRequested(user: User?)
        fun onGiftClick()
        fun send(senderItem: StreamChatItem?, isSystem: Boolean = false)
        fun close()
        fun onPlayerStopped()
        fun onFollowChanged(user: User?)
        fun onSwipeStateChanged(expanded: Boolean)
        fun onPlaybackChanged()
        fun onMenuClick(user: User?)
        fun onPrivateClick(user: User?)
    }

}
