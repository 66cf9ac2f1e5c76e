package app.chat.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ImageLoader
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.ui.chat.ChatAdapter
import com.google.android.exoplayer2.ui.PlayerView
import fb.u_2
import im.ene.toro.widget.Container
import ui.d_2
import ui.e_2
import wi.f_2
import wi.g_2
import wi.l_2
import yi.a_2

/**
 * Media bubble with a still image and, for videos, a PlayerView. It implements the d_2 callbacks
 * below.
 */
open class ExoPlayerViewHolder(itemView: View,
                               private val simpleCache: u_2,
                               private val onItemClickListener: ChatAdapter.ChatItemListener,
                               user: User,
                               profile: Profile)
    : MessageViewHolder(itemView, onItemClickListener, user, profile), d_2 {

    private val playerView: PlayerView = itemView.findViewById(R.id.player)
    private val imageView: ImageView = itemView.findViewById(R.id.ivImage)
    private var mediaUri: Uri? = null
    private var player: f_2? = null

    init {
        imageView.setOnClickListener(::onImageClick)
        imageView.setOnLongClickListener(::onImageLongPress)
        playerView.useController = true
        playerView.E()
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
        // and b() then returns false.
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
            // to a fixed https prefix.
            mediaUri = Uri.parse(if (message.image.startsWith("http")) message.image else "https://media.example${message.image}")
        }
    }

    // The view the video is rendered into
    override fun a(): View {
        return playerView
    }

    // Only a video item that is at least 85% visible wants to play
    override fun b(): Boolean {
        return mediaUri != null && e_2.c(this, itemView.parent) >= 0.85
    }

    override fun c(): Int {
        return o()
    }

    override fun d(): a_2 {
        // With no player, a fresh a_2 is returned.
        return if (player != null) player!!.l() else a_2()
    }

    // Creates the player helper on first use, then prepares it for playback
    override fun e(container: Container, playbackInfo: a_2) {
        // Image items never create a player.
        if (mediaUri == null) return
        if (player == null) {
            val config = l_2.j(itemView.context)
                    .b()
                    .a()
                    .b(simpleCache)
                    .g(g_2.b)
                    .a()
            // Created once per holder and reused until release. Its listener hides the still image
            // at the first rendered frame and shows it again in d().
            player = f_2(this, mediaUri!!, null, config)
            player!!.a(object : d_2.b_2 {
                override fun d() {
                    imageView.alpha = 1f
                }

                override fun onFirstFrameRendered() {
                    imageView.alpha = 0f
                }

                override fun c() {}

                override fun e() {}

                override fun f() {}
            })
        }
        // Runs on every call, including when the player already existed.
        player!!.e(container, playbackInfo)
    }

    override fun isPlaying(): Boolean {
        return player?.m() ?: false
    }

    override fun pause() {
        player?.n()
    }

    override fun play() {
        player?.o()
    }

    override fun release() {
        player?.let {
            it.h()
            // Clearing the field makes the next e() build a new player.
            player = null
        }
    }

    override fun toString(): String {
        return "ExoPlayer{${hashCode()} ${o()}}"
    }
}
