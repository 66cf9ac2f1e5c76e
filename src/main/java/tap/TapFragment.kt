/*
 * Runs the screen from which a user starts a random call. It shows the coin balance, an
 * online-count label, a pulsing start circle, a pager of promo cards, summaries of the match and
 * country filters, and a front-camera preview. The billing view model is shared with the host
 * activity, and each coin emission re-runs updateTapVisibility so the free, price and ads rows
 * follow the balance. onResume re-reads preferences, so filter and price changes made on another
 * screen appear when the user returns. Card taps come back through onCardAction, which picks an
 * action from the page position and the card count.
 */
package tap

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.sellania.androidapp.ui.tasks.TasksActivity
import app.countries.CountryFilterDialog
import app.countries.MatchFilterDialog
import app.ui.binding.TapFragmentBinding
import extensions.dpToPx
import extensions.hasCameraPermission
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import storage.MainRepository
import app.util.ImageLoader
import java.util.Locale

/**
 * Hosted only by MainActivity, because the start button and the sale card cast requireActivity()
 * to it.
 */
class TapFragment : BaseFragment<TapFragmentBinding>(),
    KodeinAware,
    TapPagerAdapter.CardClickListener {

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    override val kodein by closestKodein()
    private val keyStorage by instance<AppPreferences>()
    private val billingFactory by instance<BillingViewModelFactory>()
    private val mainRepository by instance<MainRepository>()
    private val rtcHelper by instance<RtcClient>()
    private val factory by instance<ProfileViewModelFactory>()

    private lateinit var tapViewModel: ProfileViewModel
    private lateinit var billingViewModel: BillingViewModel

    private var preview: Preview? = null
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment and any other fragment in the same activity
        // share one BillingViewModel and its coinsLiveData.
        billingViewModel = ViewModelProvider(
            requireActivity(),
            billingFactory
        )[BillingViewModel::class.java]
        lifecycle.addObserver(billingViewModel)
        // Scoped to this fragment, so it is recreated along with the fragment.
        tapViewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]
        // Draws a new base from 30 to 200 inclusive each time the fragment is created; setupViews
        // adds its own jitter to this base.
        App.baseOnline = (30..200).random()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        updateTapVisibility()
        // The preview shows only while camera permission is granted, and this is checked on every
        // resume so a permission granted later takes effect.
        requireBinding().previewView.visibility =
            if (requireContext().hasCameraPermission()) View.VISIBLE else View.GONE
        updateFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCoins()
    }

    private fun updateTapVisibility() = with(requireBinding()) {
        // The free label needs a free tap left, a searchPrice of exactly 5 and fewer than 5 coins;
        // e.g. randomCalls2 = 2, searchPrice = 5, coins2 = 3 shows it.
        val showFree = hasFreeTap() && (keyStorage.searchPrice == 5 && keyStorage.coins2 < 5)
        tvFree.visibility = if (showFree) View.VISIBLE else View.GONE
        // When the free label is hidden, this condition and the one for llAds are exact
        // complements, so exactly one of the three rows is visible. For example, zero = 1 and
        // coins2 = 0 hides the price row and shows the ads row.
        llCoinsPrice.visibility =
            if (!showFree && (keyStorage.zero == 0 || keyStorage.coins2 != 0)) View.VISIBLE else View.GONE
        llAds.visibility =
            if (!showFree && keyStorage.zero != 0 && keyStorage.coins2 == 0) View.VISIBLE else View.GONE
        if (showFree) {
            val ssb = SpannableStringBuilder()
            ssb.append(getString(R.string.free))
            ssb.append(" ")
            // With randomCalls2 = 2 the label reads the free text, then " 2/4".
            ssb.append("${keyStorage.randomCalls2}")
            // Only the "/4" suffix is drawn smaller and faded
            val start = ssb.length
            ssb.append("/")
            ssb.append("4")
            // The true flag makes 14 a size in dip rather than in pixels.
            ssb.setSpan(
                AbsoluteSizeSpan(14, true),
                start,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            ssb.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.whiteTransparent50,
                    ),
                ),
                start,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            tvFree.text = ssb
        }
    }

    private fun observeCoins() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed. The
        // visibility check reads coins2 from preferences, while the label shows the emitted value.
        billingViewModel.coinsLiveData.observe(viewLifecycleOwner) { coins ->
            updateTapVisibility()
            requireBinding().tvCoins.text = "$coins"
        }
    }

    private fun bindPreview() {
        // Builds a new Preview on each call and feeds it into previewView's surface.
        preview = Preview.Builder().build()
        preview?.setSurfaceProvider(requireBinding().previewView.surfaceProvider)
    }

    private fun setupViews() = with(requireBinding()) {
        // Shows the stored balance until coinsLiveData emits.
        tvCoins.text = "${keyStorage.coins2}"
        val ssb = SpannableStringBuilder().apply {
            append(getString(R.string.tap_currently))
            append(" ")
            val start = length
            // Shows the base plus a random value from -10 to 10, so a base of 100 shows 90 to 110.
            // Only this number, between start and end, is coloured green.
            append("${App.baseOnline + (-10..10).random()}")
            val end = length
            append(" ")
            append(getString(R.string.tap_people_online))
            setSpan(
                ForegroundColorSpan(Color.parseColor("#00FF59")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        tvCurrent.text = ssb
        startCirclesAnimation()
        // A third card (premium HD) is shown only to non-VIP users with HD quality enabled
        val mode = if (keyStorage.isVip) 2 else {
            if (keyStorage.hdQuality) {
                3
            } else {
                2
            }
        }
        val adapter = TapPagerAdapter(
            context = requireContext(),
            keyStorage = keyStorage,
            onPageSelected = this@TapFragment,
            mode = mode,
        )
        // The 122dp right padding, together with clipToPadding false, lets the next card show at
        // the edge.
        vp.setPadding(12.dpToPx(), 0, 122.dpToPx(), 0)
        vp.pageMargin = 8.dpToPx()
        vp.clipToPadding = false
        vp.addOnPageChangeListener(adapter)
        vp.adapter = adapter
        vp.currentItem = 0

        // Tapping the circles runs the same action as the start button.
        ivCircles.setOnClickListener {
            btnStart.callOnClick()
        }

        btnStart.setOnClickListener {
            (requireActivity() as MainActivity).startSearch()
        }
        llFilterMatch.setOnClickListener {
            MatchFilterDialog().show(requireActivity().supportFragmentManager, MatchFilterDialog.getTag())
        }
        llFilterCountry.setOnClickListener {
            CountryFilterDialog().show(
                requireActivity().supportFragmentManager,
                CountryFilterDialog.tag,
            )
        }
        startCamera()
    }

    /**
     * A free tap needs at least one randomCalls2 left and fallbackUsed still false.
     */
    private fun hasFreeTap() = keyStorage.randomCalls2 > 0 && !keyStorage.fallbackUsed

    /**
     * Pulses the circles between 90% and 110% scale. Each direction takes the set's 1000 ms, and
     * the animation repeats in reverse with no end.
     */
    private fun startCirclesAnimation() = with(requireBinding()) {
        val sx = ObjectAnimator.ofFloat(ivCircles, "scaleX", 0.9f, 1.1f)
        val sy = ObjectAnimator.ofFloat(ivCircles, "scaleY", 0.9f, 1.1f)
        sx.repeatCount = ObjectAnimator.INFINITE
        sx.repeatMode = ObjectAnimator.REVERSE
        sy.repeatCount = ObjectAnimator.INFINITE
        sy.repeatMode = ObjectAnimator.REVERSE
        val scale = AnimatorSet()
        scale.duration = 1000
        scale.play(sx).with(sy)
        scale.start()
    }

    private fun startCamera() {
        bindPreview()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
        // Runs in the fragment's lifecycleScope and waits for the camera provider and then the
        // extensions manager before binding.
        lifecycleScope.launch {
            val cameraProvider = ProcessCameraProvider
                .getInstance(requireContext())
                .await()
            val extensionsManager = ExtensionsManager
                .getInstanceAsync(requireContext(), cameraProvider)
                .await()
            try {
                // Uses the bokeh variant of the front lens when the device offers it, and the
                // plain front lens otherwise.
                if (extensionsManager.isExtensionAvailable(
                        cameraSelector,
                        ExtensionMode.BOKEH,
                    )
                ) {
                    // The provider is shared by the whole process, so everything bound to it is
                    // released before the preview is bound again.
                    cameraProvider.unbindAll()
                    val bokehCameraSelector = extensionsManager
                        .getExtensionEnabledCameraSelector(
                            cameraSelector,
                            ExtensionMode.BOKEH,
                        )
                    // Bound to the fragment's lifecycle, not the view's, so the camera follows the
                    // fragment's start and stop.
                    cameraProvider.bindToLifecycle(
                        this@TapFragment,
                        bokehCameraSelector,
                        preview,
                    )
                } else {
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(
                        this@TapFragment,
                        cameraSelector,
                        preview,
                    )
                }
            } catch (exc: Exception) {
                // A failed camera binding just leaves the preview empty
            }
        }
    }

    fun updateFilters() = with(requireBinding()) {
        val filter = keyStorage.searchConfig
        // Both "balanced" and "all" count as no country filter and show the globe.
        if (filter.country == "balanced" || filter.country == "all") {
            ivFilterCountry.setImageResource(R.drawable.earth)
            tvFilterCountry.setText(R.string.country_filter_global)
        } else {
            ImageLoader.loadImage(ivFilterCountry, filter.flag)
            // A Locale made from only the upper-cased code gives the localised country name; for
            // example, "de" becomes "DE", which shows as Germany on an English device.
            tvFilterCountry.text = Locale(
                "",
                filter.country.uppercase(),
            ).displayCountry
        }
        // A matchFilter of 1 means all users, and any other value is shown as premium.
        if (filter.matchFilter == 1) {
            tvFilterMatch.setText(R.string.users_all)
        } else {
            tvFilterMatch.setText(R.string.users_premium)
        }
        val callPrice = keyStorage.searchPrice
        // A searchPrice of 5 shows "5 / " followed by the call string.
        tvCallPrice.text = "$callPrice / ${getString(R.string.call)}"
    }

    /**
     * In mode 2, position 1 is the sale card. In mode 3, position 1 is the HD card and position 2
     * is the sale card, which matches the adapter's layout.
     */
    override fun onCardAction(position: Int, mode: Int) {
        if (position == 0) {
            startActivity(
                Intent(requireContext(), TasksActivity::class.java),
            )
        } else if (position == 1 && mode == 3) {
            PremiumDialogFragment.newInstance(PremiumDialogFragment.unlockPremiumPlacement)
                .show(
                    requireActivity().supportFragmentManager,
                    PremiumDialogFragment.tag,
                )
        } else {
            (requireActivity() as MainActivity).openSale()
        }
    }
}
