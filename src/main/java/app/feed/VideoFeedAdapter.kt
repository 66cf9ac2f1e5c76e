/*
 * Runs a paged video feed in a RecyclerView. Each page is a VideoViewHolder that also serves as a
 * Toro player and builds an ExoPlayer helper, which reads through the shared SimpleCache.
 * replaceItems triggers full binds through bindVideo. Later changes to likes, follows, fans,
 * blocking, previews and drag state go out as notifyItemChanged payloads, which the payload
 * overload of onBindViewHolder sends to narrow per-view updates. Scroll listeners from
 * attachSnapHelper keep the adapter-level currentPosition and dragging up to date, and holders
 * read those along with followedAuthorIds, fans and pendingPlay. Playback is held back for any
 * video whose id is in the pending ids kept by AppPreferences.
 */
package app.feed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.network.Hosts
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Fan
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.video.VideoItem
import com.sellania.androidapp.view.MyBounceInterpolator
import com.sellania.androidapp.view.SnapPagerScrollListener
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import im.ene.toro.widget.Container

import app.chat2.AppPreferences

import app.ui.binding.VideoItemBinding

import app.util.AppUtils
import app.util.ImageLoader

import billing.ProductCatalog

import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil

import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.MediaSourceBuilder
import im.ene.toro.exoplayer.ToroExo

import im.ene.toro.media.PlaybackInfo

class VideoFeedAdapter(
    context: Context,
    private val container: Container,
    private val videoCache: SimpleCache,
    private val listener: ShareActions,
    private val keyStorage: AppPreferences,
    var pendingPlay: Boolean = false,
    private val autoPlayEnabled : Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CacheManager {
    companion object {
        const val TYPE_VIDEO = 1
    }

    /**
     * Index of the page the snap listener last reported. changeDragging uses it to pick which
     * pages get the drag-state payload.
     */
    var currentPosition = 0
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<Any>()

    private var dragging: Boolean = false

    /**
     * Runs only when the flag actually flips. It then sends payload 13 to the current page and to
     * whichever neighbours exist, so each of them calls updateFeedState. For example, with
     * currentPosition 0 only pages 0 and 1 are notified.
     */
    fun changeDragging(dragging: Boolean) {
        if (this.dragging != dragging) {
            this.dragging = dragging
            if (currentPosition - 1 >= 0) {
                Log.d("55555", "changeDragging previous")
                notifyItemChanged(
                    currentPosition - 1,
                    13
                )
            }
            Log.d("55555", "changeDragging")
            notifyItemChanged(
                currentPosition,
                13
            )

            if (currentPosition + 1 < itemCount) {
                Log.d("55555", "changeDragging next")
                notifyItemChanged(
                    currentPosition + 1,
                    13
                )
            }
        }
    }

    /**
     * Matches by video id, not position. Removing the author from the local set re-shows the
     * follow button through payload 3, but only if the item's own followed field is 0.
     */
    fun unfollowAuthorOf(videoItem: VideoItem) {
        for (i in items.indices) {
            val item = items[i]
            if (item is VideoItem && item.id == videoItem.id) {
                followedAuthorIds.remove(item.authorId)
                notifyItemChanged(i, 3)
            }
        }
    }

    /**
     * Payload 1 runs toggleLike on every bound page of this video, which flips the local like
     * state and count.
     */
    fun refreshLikes(videoItem: VideoItem) {
        for (i in items.indices) {
            val item = items[i]
            if (item is VideoItem && item.id == videoItem.id) {
                notifyItemChanged(i, 1)
            }
        }
    }

    /**
     * Also refreshes the page before the one given, so both get updateBlockVisibility. The caller
     * must pass a valid position.
     */
    fun refreshBlockState(position: Int) {
        notifyItemChanged(position, 2)
        if (position - 1 >= 0) {
            notifyItemChanged(position - 1, 2)
        }
    }

    /**
     * The payload is the String "1", not the Int 1. That routes it to updateFanButton instead of
     * toggleLike.
     */
    fun refreshFanButtons() {
        for (i in items.indices) {
            if (items[i] is VideoItem) {
                notifyItemChanged(i, "1")
            }
        }
    }


    /**
     * Author ids followed on this screen. updateFollowButton checks this set alongside each item's
     * followed field, so the button hides at once after a tap.
     */
    val followedAuthorIds = HashSet<String>()

    /**
     * Subscriptions that updateFanButton compares with each page's author. Its size also caps when
     * the fan button appears.
     */
    var fans: ArrayList<Fan> = ArrayList()
        get() = field
    private var pendingPosition = 0
        get() = field
        set(value) {
            field = value
        }

    var profile: Profile? = null
        get() = field
        set(value) {
            field = value
        }


    /**
     * The key is the adapter position itself, so stored playback state belongs to a slot in the
     * list, not to a video.
     */
    override fun getKeyForOrder(position: Int): Any {
        return position
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {

        return TYPE_VIDEO
    }

    /**
     * Replaces the whole list and forces a full rebind of every visible page through bindVideo.
     */
    fun replaceItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, which falls through to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Boolean: preview, 13: drag state, 2: block, Int 1: like, other Int: follow, String: fan
            for ((index, payload) in payloads.withIndex()) {
                if (payloads[index] is Boolean && holder is VideoViewHolder) {
                    holder.showPreviewImage()
                } else if (payloads[index] == 13) {
                    if (holder is VideoViewHolder) {
                        holder.updateFeedState()
                    }
                } else if (payloads[index] == 2) {
                    if (holder is VideoViewHolder) {
                        holder.updateBlockVisibility()
                    }
                } else if (payloads[index] is Int) {
                    if (holder is VideoViewHolder) {
                        if (payloads[index] == 1) {
                            holder.toggleLike()
                        } else {
                            holder.updateFollowButton()
                        }
                    }
                } else if (payloads[index] is String) {
                    if (holder is VideoViewHolder) {
                        holder.updateFanButton()
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VideoItemBinding.inflate(inflater, parent, false)
        return VideoViewHolder(binding, videoCache, listener)
    }

    /**
     * Registers two scroll listeners, one for snap changes and one for drag state. Calling it
     * twice on the same RecyclerView would double every notification.
     */
    fun attachSnapHelper(recyclerView: RecyclerView, snapHelper: SnapHelper) {
        recyclerView.addOnScrollListener(
            SnapPagerScrollListener(
                snapHelper,
                1,
                false,
                object : SnapPagerScrollListener.OnChangeListener {
                    // Fires only when the snapped page changes. The payload true makes both
                    // neighbours show their cover image again, so pages scrolled away from show
                    // the preview rather than a stale frame.
                    override fun onSnapped(position: Int) {
                        if (currentPosition != position) {
                            currentPosition = position
                            listener.onPositionChanged(position)
                            if (currentPosition - 1 >= 0) {
                                notifyItemChanged(
                                    currentPosition - 1,
                                    true
                                )
                            }

                            if (currentPosition + 1 < items.size) {
                                notifyItemChanged(
                                    currentPosition + 1,
                                    true
                                )
                            }
                        }
                    }
                })
        )
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than idle, such as dragging or settling, counts as dragging. So
                // the overlays stay hidden until scrolling fully stops.
                changeDragging(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })

    }

    /**
     * Expects every bound entry to be a VideoItem, because both casts fail for any other type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as VideoViewHolder
        val vhp = items[position] as VideoItem

        holder.bindVideo(vhp)
    }


    /**
     * Each holder is one feed page and one Toro player. The Toro container calls initialize, play,
     * pause and release, and these wrap a lazily created ExoPlayerViewHelper.
     */
    inner class VideoViewHolder(
        itemView: VideoItemBinding,
        private val videoCache: SimpleCache,
        onVideoIteraction: ShareActions
    ) : RecyclerView.ViewHolder(itemView.root), ToroPlayer {
        private val playerView = itemView.player
        private val previewImage = itemView.ivPreview
        private val avatarImage = itemView.ivAvatar
        private val nicknameText = itemView.tvNickname
        private val statusText = itemView.tvStatus
        private val commentText = itemView.tvComment
        private val llcomments = itemView.llComments
        private val clOptions = itemView.clOptions
        private val ivMore = itemView.ivMore
        private val likeAction = itemView.ivLikeUnlike
        private val playImageView = itemView.ivPlay
        private val likesCountTextView = itemView.tvLikes
        private val heartBig = itemView.ivHeartBig
        private val llBlock = itemView.llBlock
        private val llUser = itemView.llUser
        private val btnShow = itemView.btnShow
        private val btnFan = itemView.btnFan
        private val llFollow = itemView.btnFollow
        private val video_id = itemView.tvVideoId
        /**
         * Whether the user paused by a single tap. It is cleared again when playback reports
         * playing or completed.
         */
        private var boundPosition = -1
        private var paused = false
        private var loaded = false
        private var playbackController: ExoPlayerViewHelper? = null

        /**
         * Set in bindVideo. initialize reads it, so a holder must be bound before its player is
         * initialized.
         */
        lateinit var mediaUri: Uri
        private var video: VideoItem = VideoItem()
        /**
         * The non-null assertion requires the holder to be built on a thread with a Looper. Tap
         * timeouts are posted here.
         */
        private val handler: Handler = Handler(Looper.myLooper()!!)
        private var tapCount = 0


        init {

            // Runs 500 ms after a first tap. It acts only if no second tap came in that time, and
            // then it toggles pause and play.
            fun onTapTimeout() {
                if (tapCount == 1) {
                    tapCount = 0
                    if (!paused) {
                        paused = true
                        pause()
                    } else {
                        paused = false
                        play()
                    }
                }
            }
            // A tap on the user row acts as a tap on the fan button, but only while that button
            // shows and the follow button is hidden.
            llUser.setOnClickListener {
                if (btnFan.visibility == View.VISIBLE && llFollow.visibility != View.VISIBLE) {
                    btnFan.callOnClick()
                }
            }
            llFollow.setOnClickListener {
                followedAuthorIds.add(video.authorId)
                onVideoIteraction.onVideoClicked(video)
                updateFollowButton()
            }
            ivMore.setOnClickListener {

                onVideoIteraction.onVideoLiked(video)
            }
            llcomments.setOnClickListener {
                onVideoIteraction.onLinkCopied(video.id)
            }
            // A single tap toggles pause after a short delay; a second tap in time likes the video.
            clOptions.setOnClickListener {
                if (!onVideoIteraction.isShareEnabled()) {
                    if (++tapCount == 1) {
                        handler.postDelayed({ onTapTimeout() }, 500)
                    } else {
                        tapCount = 0
                        // The double tap only asks for a like when the video is not yet liked. The
                        // heart animation plays either way.
                        if (video.userLiked == 0) {
                            onVideoIteraction.onVideoSelected(video)
                            bindLikeState()
                        }
                        startHeartAnimation()
                    }
                }
            }
            // The pending id is removed before play(), because play() checks that list and would
            // otherwise keep the block overlay up and not start.
            btnShow.setOnClickListener {
                onVideoIteraction.onUserNameClicked(video.id)
                keyStorage.removePendingId(video.id)
                play()
            }
            btnFan.setOnClickListener {
                onVideoIteraction.onTagSelected(video.authorId)
            }
            llBlock.setOnClickListener {
            }
            likeAction.setOnClickListener {
                onVideoIteraction.onVideoSelected(video)
                bindLikeState()
            }
        }


        /**
         * Redraws the count and icon from the current fields only. The numbers change only in
         * toggleLike.
         */
        private fun bindLikeState() {
            likesCountTextView.text = AppUtils.formatCount(video.likes)
            if (video.userLiked == 1) {
                likeAction.setImageResource(R.drawable.ic_heart_filled)
            } else {
                likeAction.setImageResource(R.drawable.ic_heart_borderer)
            }
        }


        /**
         * Hides the options overlay and player controls while the feed scrolls, and restores them
         * when it is idle.
         */
        fun updateFeedState() {
            clOptions.visibility = if (this@VideoFeedAdapter.dragging) View.GONE else View.VISIBLE
            if (this@VideoFeedAdapter.dragging) {
                playerView.hideController()
            } else {
                playerView.showController()
            }
        }

        override fun getPlayerView(): View {
            return playerView
        }

        /**
         * A page asks to play only when at least 85% of its area is visible in its parent.
         */
        override fun wantsToPlay(): Boolean {
            return ToroUtil.visibleAreaOffset(
                this,
                itemView.parent
            ) >= 0.85
        }

        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // With no helper yet, it returns an empty PlaybackInfo, so playback starts from the
            // default state.
            return if (playbackController != null) playbackController!!.latestPlaybackInfo else PlaybackInfo()
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // Builds the helper only once per holder, using the cache-backed config and a looping
            // media source. release() clears it, so the next initialize builds a new one for the
            // current mediaUri.
            if (playbackController == null) {
                val playerFactory: Config =
                    ToroExo.with(itemView.context).getDefaultConfig().newBuilder().setCache(videoCache)
                        .setMediaSourceBuilder(MediaSourceBuilder.LOOPING).build()
                playbackController = ExoPlayerViewHelper(this, mediaUri, null, playerFactory)
                playbackController!!.addPlayerEventListener(object : ToroPlayer.EventListener {

                    // While the player buffers, the cover image stays up. onFirstFrameRendered
                    // hides it with INVISIBLE, which keeps its layout space.
                    override fun onBuffering() {
                        previewImage.visibility = View.VISIBLE
                    }

                    override fun onPlaying() {
                        paused = false
                        playImageView.visibility = View.GONE
                    }


                    // On completion it tells the listener the video id and rechecks whether the
                    // follow button should show.
                    override fun onCompleted() {
                        paused = false
                        playImageView.visibility = View.GONE
                        listener.onKeywordSelected(video.id)
                        pendingPosition = video.position
                        updateFollowButton()
                    }

                    override fun onFirstFrameRendered() {
                        previewImage.visibility = View.INVISIBLE
                    }

                    override fun onPaused() {}
                })
            }

            playbackController!!.initialize(container, playbackInfo)
        }


        override fun isPlaying(): Boolean {
            return playbackController != null && playbackController!!.isPlaying
        }

        /**
         * Resets per-page state for a new item. Note that pendingPlay lives on the adapter, so
         * binding any page clears it for all pages.
         */
        fun bindVideo(video: VideoItem) {

            loaded = false
            pendingPlay = false
            this.video = video
            updateBlockVisibility()
            previewImage.visibility = View.VISIBLE

            video_id.text = video.id
            // The media address is built from a fixed template plus the item's file path, and then
            // passed through Hosts.url.
            mediaUri = Hosts.url("https://videos.example${video.file}").toUri()
            playImageView.visibility = View.INVISIBLE
            ImageLoader.loadUrl(previewImage, video.coverStatic)
            // An empty avatar URL falls back to the bundled default image instead of making a load
            // request.
            if (video.authorAvatar.isNotEmpty()) {
                ImageLoader.loadUrl(avatarImage, video.authorAvatar)
            } else {
                avatarImage.setImageResource(R.drawable.ic_default_photo)
            }
            nicknameText.text = video.authorNickname
            statusText.isVisible = video.description.isNotEmpty()
            statusText.text = video.description
            commentText.text = AppUtils.formatCount(video.comments)
            updateFanButton()
            bindLikeState()
            updateFollowButton()
        }

        override fun pause() {
            if (playbackController != null) {
                playbackController!!.pause()
            }
        }

        /**
         * For a pending video it shows the block overlay and does not start playback. If
         * pendingPlay was set, it clears it and calls onRefresh once, so a repeated play does not
         * refresh again.
         */
        override fun play() {
            if (keyStorage.pendingIds.contains(video.id)) {
                llBlock.visibility = View.VISIBLE
                if (pendingPlay) {
                    pendingPlay = false
                    listener.onRefresh()
                }
            } else {
                llBlock.visibility = View.GONE
                if (playbackController != null) {
                    playbackController!!.play()
                }
            }
        }


        /**
         * Any userLiked value other than 1 counts as not liked. For example, likes 10 with
         * userLiked 0 becomes likes 11 with userLiked 1, and a second call restores 10 and 0.
         */
        fun toggleLike() {
            if (video.userLiked == 1) {
                video.userLiked = 0
                video.likes = video.likes - 1
            } else {
                video.userLiked = 1
                video.likes = video.likes + 1

            }
            bindLikeState()
        }


        /**
         * Clears the reference after releasing, so isPlaying and getCurrentPlaybackInfo fall back
         * to their defaults.
         */
        override fun release() {
            if (playbackController != null) {
                playbackController!!.release()
                playbackController = null
            }
        }

        fun showPreviewImage() {
            previewImage.visibility = View.VISIBLE
        }

        override fun toString(): String {
            return "ExoPlayer{" + hashCode() + " " + adapterPosition + "}"
        }

        /**
         * Scales the big heart from 0 to full size around its centre over 700 ms with a bounce
         * curve. Because fillAfter is false, the scale is not kept once the animation ends.
         */
        fun startHeartAnimation() {
            val animation = ScaleAnimation(
                0f,
                1f,
                0f,
                1f,
                ScaleAnimation.RELATIVE_TO_SELF,
                .5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                .5f
            )
            animation.setFillAfter(false)
            animation.setDuration(700)
            animation.interpolator = MyBounceInterpolator()
            heartBig.startAnimation(animation)
            // The heart is shown when the animation starts and hidden when it ends, so it is
            // visible only during the animation.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    heartBig.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation) {
                    heartBig.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
        }

        fun updateBlockVisibility() {
            llBlock.visibility =
                if (keyStorage.pendingIds.contains(video.id)) View.VISIBLE else View.GONE
        }


        /**
         * The fan button shows only when no fan entry matches this author, the fan count is below
         * the number of fan subscription ids, and autoplay is off. For example, with 3 ids and 2
         * unrelated fans it shows, and with 3 fans it hides.
         */
        fun updateFanButton() {
            var isFan = false
            for (fan in fans) {
                if (fan.modelId == video.authorId) {
                    isFan = true
                }
            }
            if ((fans.size < ProductCatalog.fanSubIds.size) && !isFan && !autoPlayEnabled) {
                btnFan.visibility = View.VISIBLE
            } else {
                btnFan.visibility = View.GONE
            }
        }

        /**
         * The button shows only if the server flag says not followed and the author is not in the
         * local followed set.
         */
        fun updateFollowButton() {
            if (video.followed == 0 && !followedAuthorIds.contains(video.authorId)) {
                llFollow.visibility = View.VISIBLE
            } else {
                llFollow.visibility = View.GONE
            }
        }

    }
}
