/*
 * Shows one user's profile video page inside ModelVideoActivity. When the user has a video, it
 * plays through a cached ExoPlayer source; when there is none, a progress bar animates on its own.
 * The User arrives as a serialized argument in onCreate, and onViewCreated binds the views and
 * builds the cache-backed data source factory. Playback starts in onResume and is torn down in
 * onPause, so a player exists only while the page is resumed. A shared HomeViewModel drives the
 * Next button and a delayed incoming-call prompt, while billing LiveData and a UserStatusBinder
 * refresh the chat button label, and clicks route back to ModelVideoActivity.
 */
package com.sellania.androidapp.ui.model_video

import android.animation.ObjectAnimator
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.network.Hosts
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.database.DatabaseReference
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.ui.binding.ModelVideoFragmentBinding
import app.viewmodel.HomeViewModel
import app.util.ImageLoader
import app.util.UserStatusBinder
import extensions.applyYellowShimmer
import app.chat2.AppPreferences
import app.billing.viewmodel.BillingViewModelFactory
import userdialog.UserMenuDialog
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class ModelVideoFragment : BaseFragment<ModelVideoFragmentBinding>(), View.OnClickListener,
    KodeinAware {

    override val kodein: Kodein by closestKodein()
    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.EMPTY
    private val simpleCache: SimpleCache by instance()
    private val keyStorage: AppPreferences by instance()
    private val billingFactory: BillingViewModelFactory by instance()
    private lateinit var sharedViewModel: HomeViewModel

    private lateinit var user: User
    /**
     * Tracks whether the page is between onResume and onPause. Both startPlayback and the delayed
     * incoming-call callback check it before acting.
     */
    private var isResumed = false
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Holds the last value received from the shared progress LiveData. The player listener's
     * parameter of the same name shadows it inside onPlayerStateChanged.
     */
    private var playbackState: Int = 0
    private lateinit var mediaDataSourceFactory: CacheDataSourceFactory

    private lateinit var ref: DatabaseReference
    private lateinit var statusFbHelper: UserStatusBinder

    private lateinit var billingViewModel: BillingViewModel
    /**
     * Stays empty when the user has no video, which makes startPlayback fall back to the looping
     * progress animation.
     */
    private var videoUrl = ""
    /**
     * Starts as the premium flag in onViewCreated. Billing observers compare it with the current
     * flag to decide when the chat button needs relabeling.
     */
    private var isBillingReady = false

    private var progressAnimator: ObjectAnimator? = null
    /**
     * Posts chat-button updates and the five-second incoming-call delay onto the looper of the
     * thread that created the fragment.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> {
                requireActivity().finish()
            }
            R.id.ivMenu -> {
                UserMenuDialog
                    .newInstance(user)
                    .show(requireActivity().supportFragmentManager, UserMenuDialog.TAG)
            }
            R.id.rlProfile -> {
                startActivity(
                    UserDetailActivity.createIntent(
                        requireContext(),
                        user.id,
                        true,
                        force = user.needForceShowCall == 1
                    )
                )
            }
            // These three branches use the same conditions as updateChatButton, so the action
            // matches the label set there. Forced-call users seen by non-premium viewers open the
            // profile. Snoozed users, bots, and busy users with promo calls under the limit are
            // selected. All others open the profile.
            R.id.btnChat -> {
                if (
                    user.needForceShowCall == 1
                    && (!keyStorage.isPremium())
                ) {
                    (requireActivity() as ModelVideoActivity).openProfile(user)
                } else if (user.snooze == 1
                    || (user.status == "busy"
                            && keyStorage.hasPromoCallsBelowLimit())
                    || user.modelBot == 1
                ) {
                    (requireActivity() as ModelVideoActivity).selectUser(user)
                } else {
                    (requireActivity() as ModelVideoActivity).openProfile(user)
                }

            }
            R.id.btnNext -> {
                (requireActivity() as ModelVideoActivity).showNextPage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the User stored by newInstance under the same key.
        user = requireArguments().getSerializable(USER) as User
        if (user.video.isNotEmpty()) {
            // A value starting with "http" is used as is. Anything else is treated as a path,
            // prefixed with a media host and passed through Hosts.url.
            videoUrl =
                if (user.video.startsWith("http")) user.video else Hosts.url("https://media.example${user.video}")
        }
        ref = (requireActivity() as ModelVideoActivity).userStatusRef
        // The binder calls updateChatButton whenever it reports a status change for this user, and
        // it is stopped in onDestroyView.
        statusFbHelper = UserStatusBinder(ref, { updateChatButton(user) }, user)
        billingViewModel =
            ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
        // The ViewModel is scoped to the activity, so every page fragment sees the same
        // currentIndex and progress values.
        sharedViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onDestroyView() {
        statusFbHelper.stopListening()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Because the player is released here, each resume builds a fresh player and media source
        // in startPlayback.
        releasePlayer()
        cancelProgressAnimation()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // This runs after onViewCreated, so bindUserInfo has already initialized
        // mediaDataSourceFactory by the time startPlayback reads it.
        startPlayback()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isBillingReady = keyStorage.isPremium()
        bindUserInfo()
        observeViewModels()
        statusFbHelper.setUser(user)
    }

    private fun bindUserInfo() = with(requireBinding()) {
        // video preview
        when {
            // The preview image falls back in order from the video URL to the cover, then the
            // avatar, then the bundled default photo.
            videoUrl.isNotEmpty() -> {
                ImageLoader.loadUrl(ivPreview, videoUrl)
            }
            user.cover.isNotEmpty() -> {
                ImageLoader.loadUrl(ivPreview, user.cover)
            }
            user.avatar.isNotEmpty() -> {
                ImageLoader.loadUrl(ivPreview, user.avatar)
            }
            else -> {
                ivPreview.setImageResource(R.drawable.ic_default_photo)
            }
        }
        if (user.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(ivProfile, user.avatar)
        } else {
            ivProfile.setImageResource(R.drawable.ic_default_photo)
        }
        tvName.text = "${user.name}, ${user.age}"
        shimmer.applyYellowShimmer()

        ivMenu.setOnClickListener(this@ModelVideoFragment)
        ivClose.setOnClickListener(this@ModelVideoFragment)
        rlProfile.setOnClickListener(this@ModelVideoFragment)
        btnChat.setOnClickListener(this@ModelVideoFragment)
        btnNext.setOnClickListener(this@ModelVideoFragment)
        // Next is hidden on the page whose realPosition is one less than currentIndex. For
        // example, with currentIndex 5, the page at realPosition 4 shows no Next button. The
        // progress observer repeats this check on every update.
        btnNext.visibility = if (user.realPosition == sharedViewModel.currentIndex - 1)
            View.GONE else View.VISIBLE

        // Reads through simpleCache and fetches cache misses over HTTP with the app's user agent,
        // so a replayed video can be served from the cache.
        mediaDataSourceFactory = CacheDataSourceFactory(
            simpleCache,
            DefaultHttpDataSourceFactory(
                Util.getUserAgent(
                    requireContext(),
                    Util.getUserAgent(requireContext(), getString(R.string.app_name))
                )
            )
        )
    }


    private fun startPlayback() {
        if (isResumed && videoUrl.isNotEmpty()) {
            // The player comes from App, keyed by realPosition. Each call adds playerListener
            // again, and releasePlayer removes it.
            exoPlayer = (requireContext().applicationContext as App).getPlayer(
                requireContext(),
                user.realPosition
            )
            // repeat mode off
            exoPlayer?.setRepeatMode(0)
            exoPlayer!!.addListener(playerListener)
            val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl))
            exoPlayer!!.prepare(mediaSource)
            requireBinding().playerView.apply {
                setPlayer(exoPlayer)
                setShutterBackgroundColor(Color.TRANSPARENT)
                exoPlayer!!.setPlayWhenReady(true)
                visibility = View.VISIBLE
            }
        } else if (isResumed) {
            // A resumed page without a video gets the standalone animation instead of a player.
            startProgressAnimation()
        }
    }

    private fun startProgressAnimation() {
        progressAnimator?.cancel()
        // Progress uses a 0–1000 scale. Here one 5000 ms pass runs and then repeats up to 1000
        // more times.
        progressAnimator = ObjectAnimator.ofInt(requireBinding().pbPercent, "progress", 0, 1000)
        progressAnimator?.duration = 5000L
        progressAnimator?.repeatCount = 1000
        progressAnimator?.start()
    }

    private fun resumeProgressAnimation() = exoPlayer?.run {
        val position = currentPosition
        val duration = duration
        // Converts the playback position onto the same 0–1000 scale. For example, 2500 ms into a
        // 10000 ms video gives 250, and the animator then runs the remaining 7500 ms to reach
        // 1000. Without a player, the function does nothing and returns null.
        val progress = ((position.toFloat() * 1000) / duration).toInt()
        progressAnimator?.cancel()
        progressAnimator = ObjectAnimator.ofInt(requireBinding().pbPercent, "progress", progress,
            1000)
        progressAnimator?.duration = duration - position
        progressAnimator?.start()
    }

    private fun cancelProgressAnimation() {
        progressAnimator?.cancel()
    }

    private fun releasePlayer() {
        // repeat mode all
        exoPlayer?.setRepeatMode(2)
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        // Detaching the view and nulling the field lets startPlayback create a new player on the
        // next resume. Until then, resumeProgressAnimation does nothing.
        requireBinding().playerView.setPlayer(null)
        exoPlayer = null
    }

    /**
     * Picks the chat label with the same conditions onClick uses. tvFree is shown only when the
     * status is not "busy", snooze is -1, promo calls are below the limit and modelBot is 0; any
     * other combination hides it.
     */
    private fun updateChatButton(u: User) {
        // Uses the nullable binding because the status callback can arrive when no view exists, in
        // which case nothing changes.
        nullableBinding?.run {
            when {
                u.needForceShowCall == 1
                        && (!keyStorage.isPremium()) ->
                    btnChat.setText(R.string.model_video_chat)
                u.snooze == 1
                        || (u.status == "busy"
                        && keyStorage.hasPromoCallsBelowLimit())
                        || u.modelBot == 1 ->
                    btnChat.setText(R.string.model_video_start_chat)
                else ->
                    btnChat.setText(R.string.model_video_chat)
            }
            // start free chat button
            requireBinding().tvFree.visibility = if (u.status == "busy" || (u.snooze != -1)
                || !keyStorage.hasPromoCallsBelowLimit() || u.modelBot != 0
            )
                View.GONE
            else
                View.VISIBLE
        }
    }

    private fun observeViewModels() = with(billingViewModel) {
        sharedViewModel.progress.observe(viewLifecycleOwner, Observer {
            requireBinding().btnNext.visibility = if (user.realPosition == sharedViewModel.currentIndex - 1) View.GONE else View.VISIBLE
            playbackState = it
            // When shared progress reaches this page's realPosition, an incoming call for this
            // user is shown five seconds later. This happens only if the page is still resumed and
            // attached at that moment.
            if (user.realPosition == playbackState) {
                handler.postDelayed({
                    if (isResumed && activity != null)
                        (requireActivity() as BaseActivity).showIncomingCall(user)
                }, 5000)
            }
        })

        relatedPurchasesLiveData.observe(viewLifecycleOwner, Observer {
            // Acts only while the stored flag differs from the current premium state. It then sets
            // the flag to true and posts the relabel to the handler instead of running it inside
            // the observer.
            if (isBillingReady != keyStorage.isPremium()) {
                isBillingReady = true
                handler.post {
                    updateChatButton(user)
                }
            }
        })

        // Applies the same check as the purchases observer, so a coin update can also trigger a
        // chat button refresh.
        coinsLiveData.observe(viewLifecycleOwner, Observer {
            Log.d("22222", isBillingReady.toString())
            if (isBillingReady != keyStorage.isPremium()) {
                isBillingReady = true
                handler.post {
                    updateChatButton(user)
                }
            }
        })
    }

    private val playerListener = object : Player.EventListener {

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // 2: buffering
            requireBinding().progressBar.visibility = if (playbackState == 2) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // 3: ready
            if (playbackState == 3
                && playWhenReady
            ) {
                // When the player is ready and playing, the bar resumes from the player's current
                // position. Any other state, or a paused player, stops the bar.
                resumeProgressAnimation()
            } else {
                cancelProgressAnimation()
            }
            // 4: ended, restart from the beginning
            if (playbackState == 4) {
                // When the video ends, it seeks back to the start and plays again, and the bar
                // restarts from the new position.
                exoPlayer?.seekTo(0)
                exoPlayer?.setPlayWhenReady(true)
                resumeProgressAnimation()
            }
        }
    }

    companion object {

        private const val USER = "user"

        private val TAG: String = ModelVideoFragment::class.java.simpleName

        /**
         * Packs the user as a Serializable under USER, which onCreate reads back with
         * requireArguments.
         */
        fun newInstance(user: User): Fragment {
            val fragment = ModelVideoFragment()
            val args = Bundle()
            args.putSerializable(USER, user)
            fragment.arguments = args
            return fragment
        }
    }

}
