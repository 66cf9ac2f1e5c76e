/*
 * Shows one media item: its file is loaded as a preview image, and for video items an ExoPlayer is
 * set up each time the fragment resumes and released on every pause. The player comes from App,
 * keyed by the item's position, and plays a single progressive source built from the item's file
 * path. Because the pager adapter resumes only the current fragment, only the visible page plays.
 * PlayerListener shows the progress bar while buffering, and currentPage follows the page index
 * the activity publishes through HomeViewModel.progress.
 */
package com.sellania.androidapp.ui.media

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.network.Hosts
import app.ui.base.BaseFragment
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.sellania.androidapp.App
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import app.ui.binding.MediaFragmentBinding
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import app.util.ImageLoader
import app.viewmodel.HomeViewModel

class MediaFragment : BaseFragment<MediaFragmentBinding>() {

  private lateinit var sharedViewModel: HomeViewModel

  private lateinit var media: Media

  /**
   * Guards startPlayback so a player is only built between onResume and onPause.
   */
  private var resumed = false
  private var player: SimpleExoPlayer? = null
  private val playerListener = PlayerListener()

  private var wasPaused = false
  private var currentPage: Int = 0

  override fun getAmplitudeName() = AmplitudeName.EMPTY

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The item must have been put in the arguments by newInstance; the cast throws otherwise.
    media = requireArguments().getSerializable("extra") as Media
    sharedViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
  }

  override fun onPause() {
    super.onPause()
    resumed = false
    // The listener is removed and the player released before the view loses it, so no buffering
    // callback touches the view after teardown; a fresh player is obtained on the next resume.
    player?.removeListener(playerListener)
    player?.release()
    requireBinding().playerView.player = null
    player = null
    wasPaused = true
  }

  override fun onResume() {
    super.onResume()
    resumed = true
    if (media.isVideo()) startPlayback()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadPreview()
    observeCurrentPage()
  }

  private fun observeCurrentPage() {
    sharedViewModel.progress.observe(viewLifecycleOwner) {
      // Throws if a null page index is ever posted to progress.
      currentPage = it!!
    }
  }

  private fun loadPreview() {
    ImageLoader.loadUrl(requireBinding().ivPreview, media.file)
  }

  private fun startPlayback() {
    if (!resumed) return
    // Requires the application object to be App; the item's position selects which player App
    // returns.
    player = (requireContext().applicationContext as App).getPlayer(requireContext(), media.position)
    player!!.addListener(playerListener)

    val dataSourceFactory = DefaultDataSourceFactory(
      requireContext(),
      Util.getUserAgent(requireContext(), "exo-demo")
    )

    // A concatenating source wrapping a single progressive source, so it plays just this one file.
    val mediaSource = ConcatenatingMediaSource()
    mediaSource.addMediaSource(
      ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(
          Uri.parse(if (media.file.startsWith("http")) media.file else Hosts.url("https://media.example${media.file}"))
        )
    )

    player!!.prepare(mediaSource)
    requireBinding().playerView.apply {
      player = this@MediaFragment.player
      setShutterBackgroundColor(Color.TRANSPARENT)
      // Playback starts by itself once the player is ready, and the view is made visible only
      // after the player is attached.
      this@MediaFragment.player!!.setPlayWhenReady(true)
      visibility = View.VISIBLE
    }
  }

  inner class PlayerListener() : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
      super.onPlayerStateChanged(playWhenReady, state)
      // State 2 is the player's buffering state; the nullable binding lets callbacks arriving
      // without a view do nothing.
      nullableBinding?.progressBar?.isVisible = state == 2
    }

    /**
     * This and the remaining overrides only call the default implementations.
     */
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
      super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
      super.onPlayerError(error)
    }

    override fun onSeekProcessed() {
      super.onSeekProcessed()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
      super.onLoadingChanged(isLoading)
    }

    override fun onPositionDiscontinuity(state: Int) {
      super.onPositionDiscontinuity(state)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
      super.onTracksChanged(trackGroups, trackSelections)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
      super.onTimelineChanged(timeline, reason)
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
      super.onTimelineChanged(timeline, manifest, reason)
    }

    override fun onIsLoadingChanged(onLoading: Boolean) {
      super.onIsLoadingChanged(onLoading)
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
      super.onPlaybackSuppressionReasonChanged(reason)
    }

    override fun onPlaybackParametersChanged(n0: PlaybackParameters) {
      super.onPlaybackParametersChanged(n0)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
      super.onRepeatModeChanged(repeatMode)
    }
  }

  companion object FragmentFactory {
    private val TAG = MediaFragment::class.java.simpleName
    /**
     * The item travels in the arguments bundle under "extra", which is read back in onCreate and
     * survives fragment recreation.
     */
    fun newInstance(media: Media
    ): Fragment = MediaFragment().apply {
      arguments = Bundle().apply {
        putSerializable("extra", media)
      }
    }
  }
}
