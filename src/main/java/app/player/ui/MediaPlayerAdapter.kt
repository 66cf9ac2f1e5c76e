/*
 * Displays a scrolling list of media previews and moves one shared video player between the item
 * views. changeSelection sends integer payloads to a start position and a stop position. Partial
 * binds pass those payloads to initVideo or stopVideo on the holder, while full binds only load
 * the preview image. The companion object remembers which PlayerView currently holds the player,
 * so starting one item first detaches the player from the item that had it. When isEnd is false,
 * an extra item is added at the end and bound with an empty Media.
 */
package app.player.ui

import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import app.network.Hosts
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Media
import com.google.android.exoplayer2.ui.PlayerView

import app.util.ImageLoader
import app.ui.binding.ItemMediaUserCardBinding

import com.google.android.exoplayer2.upstream.DataSource

import com.google.android.exoplayer2.source.ProgressiveMediaSource

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Pages the shared SimpleExoPlayer across item views, so only one holder plays at a time.
 */
class MediaPlayerAdapter(
    private val mediaDataSourceFactory: DataSource.Factory,
    private var player: SimpleExoPlayer,
    var selectedPosition: Int,
    var medias: List<Media>,
    var isEnd: Boolean,
    private val onUserClickListener: UserAdapter.OnUserClickListener
) : RecyclerView.Adapter<MediaPlayerAdapter.MediaViewHolder>() {
    override fun getItemCount(): Int {
        // When isEnd is false, one extra item is counted at the end; for example, 3 medias give 4
        // items, and position 3 is the extra one.
        return if (isEnd) medias.size else medias.size + 1
    }

    /**
     * Passing -1 for either argument skips it.
     */
    fun changeSelection(startPosition: Int, stopPosition: Int) {
        if (startPosition != -1) {
            notifyItemChanged(startPosition, 5)
        }
        if (stopPosition != -1) {
            notifyItemChanged(stopPosition, 6)
        }
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // The extra item at the end has no entry in medias, so an empty Media is bound for it.
        if (position >= medias.size) {
            holder.bind(Media(), position)
        } else {
            holder.bind(medias[position], position)
        }
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, so the preview is loaded again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Payload 5 starts the video, payload 6 stops it
            for (item in payloads) {
                if (item is Int && item == 5) holder.initVideo()
                else if (item is Int && item == 6) holder.stopVideo()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemMediaUserCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MediaViewHolder(binding)
    }


    override fun onViewRecycled(holder: MediaViewHolder) {
        super.onViewRecycled(holder)
    }

    inner class MediaViewHolder(itemView: ItemMediaUserCardBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        private lateinit var media: Media
        private var position = 0
        private val previewImage: ImageView = itemView.ivPreview
        private val playerView: PlayerView = itemView.playerView
        private val progressBar: ProgressBar = itemView.progressBar

        private val playerListener: Player.EventListener = object : Player.EventListener {
            // Shows the player view only while playback is requested and hides it when
            // play-when-ready turns false.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                playerView.visibility = if (playWhenReady) View.VISIBLE else View.GONE
            }
        }

        /**
         * bind must run before initVideo, because media is lateinit and initVideo reads
         * media.file.
         */
        fun bind(media: Media, position: Int) {
            this.media = media
            this.position = position
            if (position < medias.size) {
                ImageLoader.loadUrl(previewImage, media.file)
            } else {
                previewImage.setImageResource(R.drawable.bg_slider_premium)
            }
            // The progress bar is hidden on every bind, both for real items and for the extra one.
            progressBar.visibility = View.GONE
        }

        fun initVideo() {
            Log.d("55555", "initVideo $selectedPosition " + position)

            // Detach the player from the view that showed it before
            MediaPlayerAdapter.playerView?.player = null

            // The listener is added again on each start and removed in stopVideo.
            player.addListener(playerListener)

            // A file that starts with "http" is used as it is; any other file is treated as a
            // path, given a host prefix and passed to Hosts.url.
            val url = if(media.file.startsWith("http")) media.file else Hosts.url("https://cdn.example" + media.file)
            val mediaSource: ProgressiveMediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(url))
            player.prepare(mediaSource)
            // Playback starts muted.
            player.setVolume(0f)
            playerView.player = player
            playerView.setShutterBackgroundColor(Color.TRANSPARENT)
            player.setPlayWhenReady(true)
            // This view is saved so that the next initVideo, on any holder, can take the player
            // away from it.
            MediaPlayerAdapter.playerView = playerView
            playerView.visibility = View.VISIBLE
        }

        /**
         * Calling stop on the shared player ends playback no matter which view is showing it.
         */
        fun stopVideo() {
            Log.d("55555", "stopVideo")
            playerView.visibility = View.GONE
            player.stop()
            player.removeListener(playerListener)
            playerView.player = null
        }
    }

    companion object {
        // View that currently shows the shared player
        private var sharedPlayerView: PlayerView? = null

        /**
         * Because this lives in the companion object, every adapter instance sees and replaces the
         * same view.
         */
        var playerView: PlayerView?
            get() = sharedPlayerView
            set(value) {
                sharedPlayerView = value
            }
    }

}
