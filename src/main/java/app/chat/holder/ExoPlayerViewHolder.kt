package app.chat.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.Hosts
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.MediaSourceBuilder
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

/**
 * Media bubble with a still image and, for videos, a PlayerView. It implements the ToroPlayer callbacks
 * below.
 */
open class ExoPlayerViewHolder(itemView: View,
                               private val simpleCache: SimpleCache,
                               private val onItemClickListener: ChatAdapter.ChatItemListener,
                               user: User,
                               profile: Profile)
    : MessageViewHolder(itemView, onItemClickListener, user, profile), ToroPlayer {

    private val playerView: PlayerView = itemView.findViewById(R.id.player)
    private val imageView: ImageView = itemView.findViewById(R.id.ivImage)
    private var mediaUri: Uri? = null
    private var player: ExoPlayerViewHelper? = null

    init {
        imageView.setOnClickListener(::onImageClick)
        imageView.setOnLongClickListener(::onImageLongPress)
        playerView.useController = true
        playerView.hideController()
    }

    private fun onImageClick(view: View) {
        if (message.image.isNotEmpty()) {
            onItemClickListener.onMessageClick(message)
        }
    }

    /**
     * Uses the same menu rules as the bubble's long press, so a long press on the image offers the
     * same items.
     */
    private fun onImageLongPress(view: View): Boolean {
        val hasText = message.message.isNotEmpty()
        val canReply = !message.isNeedSend
        popupMenu.menu.findItem(R.id.item_reply).isVisible = canReply
        popupMenu.menu.findItem(R.id.item_copy).isVisible = hasText
        if (canReply || hasText) {
            popupMenu.show()
        }
        return true
    }

    override fun bind(message: Message) {
        super.bind(message)
        this.message = message
        // Cleared before the isVideo check so that a recycled holder bound to an image has no URI,
        // and wantsToPlay() then returns false.
        mediaUri = null
        playerView.visibility = View.GONE
        imageView.alpha = 1f
        imageView.visibility = View.VISIBLE
        if (message.image.isNotEmpty()) {
            ImageLoader.loadUrl(imageView, message.image)
        } else {
            ImageLoader.loadFileImage(imageView, message.imageLocal)
        }
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        // With no resolution the image is square. Otherwise a value like "16:9" is applied with H,
        // so the height follows the width.
        layoutParams.dimensionRatio = if (message.resolution.isEmpty()) "W,1:1" else "H,${message.resolution}"
        imageView.layoutParams = layoutParams
        if (message.isVideo) {
            playerView.visibility = View.VISIBLE
            // Image strings starting with "http" are used as they are; any other path is appended
            // to the media host, which the host setting may point elsewhere.
            mediaUri = Uri.parse(if (message.image.startsWith("http")) message.image else Hosts.url("https://media.example${message.image}"))
        }
    }

    // The view the video is rendered into
    override fun getPlayerView(): View {
        return playerView
    }

    // Only a video item that is at least 85% visible wants to play
    override fun wantsToPlay(): Boolean {
        return mediaUri != null && ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.85
    }

    override fun getPlayerOrder(): Int {
        return adapterPosition
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no player, a fresh PlaybackInfo is returned.
        return if (player != null) player!!.getLatestPlaybackInfo() else PlaybackInfo()
    }

    // Creates the player helper on first use, then prepares it for playback
    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // Image items never create a player.
        if (mediaUri == null) return
        if (player == null) {
            val config = ToroExo.with(itemView.context)
                    .getDefaultConfig()
                    .newBuilder()
                    .setCache(simpleCache)
                    .setMediaSourceBuilder(MediaSourceBuilder.LOOPING)
                    .build()
            // Created once per holder and reused until release. Its listener hides the still image
            // at the first rendered frame.
            player = ExoPlayerViewHelper(this, mediaUri!!, null, config)
            player!!.addPlayerEventListener(object : ToroPlayer.EventListener {
                override fun onPlaying() {}

                override fun onFirstFrameRendered() {
                    imageView.alpha = 0f
                }

                override fun onBuffering() {}

                override fun onPaused() {}

                override fun onCompleted() {}
            })
        }
        // Runs on every call, including when the player already existed.
        player!!.initialize(container, playbackInfo)
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying() ?: false
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun release() {
        player?.let {
            it.release()
            // Clearing the field makes the next initialize() build a new player.
            player = null
        }
    }

    override fun toString(): String {
        return "ExoPlayer{${hashCode()} ${adapterPosition}}"
    }
}
