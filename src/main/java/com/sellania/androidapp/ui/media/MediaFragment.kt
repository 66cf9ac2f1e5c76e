package com.sellania.androidapp.ui.media

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ui.base.BaseFragment
import bb.h_2
import com.sellania.androidapp.App
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import app.ui.binding.MediaFragmentBinding
import eb.s_2
import gb.k0_2
import ja.j_2
import ja.m_2
import ja.p0_2
import l9.a1_2
import l9.b1_2
import l9.l_2
import l9.o0_2
import l9.r0_2
import app.util.ImageLoader
import app.viewmodel.HomeViewModel

class MediaFragment : BaseFragment<MediaFragmentBinding>() {

  private lateinit var sharedViewModel: HomeViewModel

  private lateinit var media: Media

  private var resumed = false
  private var player: a1_2? = null
  private val playerListener = PlayerListener()

  private var wasPaused = false
  private var currentPage: Int = 0

  override fun getAmplitudeName() = AmplitudeName.EMPTY

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws unless created through newInstance, which sets this argument.
    media = requireArguments().getSerializable("extra") as Media
    sharedViewModel = ViewModelProviders.of(requireActivity())[HomeViewModel::class.java]
  }

  override fun onPause() {
    super.onPause()
    // The player is detached and dropped on every pause, so each resume builds a new one through
    // startPlayback.
    resumed = false
    player?.O(playerListener)
    player?.X()
    requireBinding().playerView.player = null
    player = null
    wasPaused = true
  }

  override fun onResume() {
    super.onResume()
    resumed = true
    // Only video media play; other media show just the preview image.
    if (media.isVideo) startPlayback()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadPreview()
    observeCurrentPage()
  }

  private fun observeCurrentPage() {
    sharedViewModel.progress.observe(viewLifecycleOwner) {
      // A null progress value throws here.
      currentPage = it!!
    }
  }

  private fun loadPreview() {
    ImageLoader.loadUrl(requireBinding().ivPreview, media.file)
  }

  private fun startPlayback() {
    // Guards against building a player while the fragment is not resumed.
    if (!resumed) return
    // App supplies the player, keyed by the media's position in the list.
    player = (requireContext().applicationContext as App).getPlayer(requireContext(), media.position)
    player!!.S(playerListener)

    val dataSourceFactory = s_2(
      getContext(),
      k0_2.b0(requireContext(), "exo-demo")
    )

    val mediaSource = j_2()
    // Paths that don't start with "http" get the fixed media host prepended; full URLs are used as
    // they are.
    mediaSource.L(
      m_2.b_2(dataSourceFactory)
        .a(
          Uri.parse(if (media.file.startsWith("http")) media.file else "https://media.example${media.file}")
        )
    )

    player!!.y0(mediaSource)
    requireBinding().playerView.apply {
      player = this@MediaFragment.player
      setShutterBackgroundColor(Color.TRANSPARENT)
      this@MediaFragment.player!!.l(true)
      visibility = View.VISIBLE
    }
  }

  inner class PlayerListener() : r0_2.a_2 {

    override fun J(playWhenReady: Boolean, state: Int) {
      super.J(playWhenReady, state)
      // binding may already be null when a callback arrives after the view is destroyed, hence the
      // safe calls.
      binding?.progressBar?.isVisible = state == 2
    }

    override fun q(shuffleModeEnabled: Boolean) {
      super.q(shuffleModeEnabled)
    }

    override fun j(error: l_2) {
      super.j(error)
    }

    override fun F() {
      super.F()
    }

    override fun S(isLoading: Boolean) {
      super.S(isLoading)
    }

    override fun f(state: Int) {
      super.f(state)
    }

    override fun E(trackGroups: p0_2, trackSelections: h_2) {
      super.E(trackGroups, trackSelections)
    }

    override fun M(timeline: b1_2, reason: Int) {
      super.M(timeline, reason)
    }

    override fun G(timeline: b1_2, manifest: Any?, reason: Int) {
      super.G(timeline, manifest, reason)
    }

    override fun g(onLoading: Boolean) {
      super.g(onLoading)
    }

    override fun e(reason: Int) {
      super.e(reason)
    }

    override fun c(n0: o0_2) {
      super.c(n0)
    }

    override fun A(repeatMode: Int) {
      super.A(repeatMode)
    }
  }

  companion object FragmentFactory {
    private val TAG = MediaFragment::class.java.simpleName
    fun newInstance(media: Media
    ): Fragment = MediaFragment().apply {
      // The media is stored under "extra", the key onCreate reads back.
      arguments = Bundle().apply {
        putSerializable("extra", media)
      }
    }
  }
}
