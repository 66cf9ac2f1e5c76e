/*
 * Runs the search waiting screen: the type extra from createIntent decides whether searching
 * starts at once or a match or country filter dialog is shown first. While the screen is resumed,
 * a main-looper Handler moves the carousel forward one item every 1.5 s, and onPause cancels the
 * pending step. Setup also fills the carousel, fades in the search panel after 500 ms and draws a
 * gift counter out of four rounds. Back presses are routed to the zoom icon and its exit dialog.
 */
package com.sellania.androidapp.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.CarouselAdapter
import app.ui.base.BaseActivity
import app.ui.binding.SearchBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.CarouselModel
import storage.MainRepository
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import com.gtomato.android.ui.widget.CarouselView
import app.countries.CountryFilterDialog
import app.countries.MatchFilterDialog
import app.ui.dialog.ErrorDialog
import app.ui.dialog.ExitSearchDialog
import org.kodein.di.generic.instance
import transformer.CarouselTransformer

class SearchActivity : BaseActivity(), View.OnClickListener, ErrorDialog.OnDialogListener {

    companion object {
        val searchType: String = "search"
        val matchType: String = "match"
        val countryType: String = "country"

        /**
         * The type should be searchType, matchType or countryType: onCreate reads it with !!, so
         * an intent without it throws, and any other value matches no branch.
         */
        fun createIntent(context: Context, type: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }

    private class CarouselScrollListener(
        private val adapter: CarouselAdapter,
    ) : CarouselView.h_2 {
        override fun a(
            carouselRecyclerView: CarouselView?,
            newItemPosition: Int,
            newItemRealIndex: Int,
            adapter: RecyclerView.Adapter<*>?,
        ) {
            // Passes newItemRealIndex, not newItemPosition, to the adapter's selectItem.
            this.adapter.selectItem(newItemRealIndex)
        }

        override fun b(
            carouselRecyclerView: CarouselView?,
            newScrollState: Int,
            currentPosition: Int,
            adapter: RecyclerView.Adapter<*>?,
        ) {
        }
    }

    private val billingFactory: BillingViewModelFactory by instance()

    private val mainRepository: MainRepository by instance()

    private lateinit var billingViewModel: BillingViewModel

    private var type = searchType

    private var resumed3 = false

    private var carouselPosition = 0
    private val handler = Handler(Looper.myLooper()!!)

    // advances the carousel by one item and schedules the next step
    private val scrollRunnable = object : Runnable {
        override fun run() {
            // Each run moves one item further (0 → 1 → 2 …) and schedules itself again, so the
            // scroll repeats every 1.5 s until onPause clears the handler.
            ++carouselPosition
            binding.carousel.smoothScrollToPosition(carouselPosition)
            scheduleAutoScroll()
        }
    }

    private lateinit var binding: SearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate so they are already in place when the base class's
        // onCreate runs.
        setSearchPopupEnabled(false)
        canShowNotifications = false
        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        type = intent.getStringExtra("type")!!

        billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)

        lifecycle.addObserver(billingViewModel)

        setupViews()

        initEmptyState()

        // Only the search type starts searching here; the match and country types record in
        // keyStorage that the flow was launched and show a filter dialog instead.
        when (type) {
            SearchActivity.searchType -> {
                startSearching()
            }
            SearchActivity.matchType -> {
                keyStorage.searchFromMatchLaunched = true
                MatchFilterDialog().show(supportFragmentManager, MatchFilterDialog.getTag())
            }
            SearchActivity.countryType -> {
                keyStorage.searchFromCountryLaunched = true
                CountryFilterDialog().show(supportFragmentManager, CountryFilterDialog.tag)
            }
        }
    }

    private fun revealSearch(binding: SearchBinding) {
        binding.clSearch.alpha = 1.0f
    }

    private fun initEmptyState() {
    }

    private fun setupViews() {
        binding.ivZoom.setOnClickListener(this)

        binding.viewDumb.setOnClickListener(this)

        val transformer = CarouselTransformer()
        transformer.setItemCount(4)
        transformer.setHorizontalFactor(1.0)
        transformer.setVerticalFactor(1.0)
        transformer.setOffsetFactor(0.01)

        binding.carousel.setTransformer(transformer)
        binding.carousel.s(true)
        // Uses the repository's carousel when it has items; otherwise it builds default models
        // from the stored profile, which must then be non-null.
        val adapter = CarouselAdapter(
            if (mainRepository.carousel.isEmpty()) {
                CarouselModel.values(keyStorage.profile!!)
            } else {
                mainRepository.carousel
            },
        )
        binding.carousel.adapter = adapter
        binding.carousel.t(CarouselScrollListener(adapter))

        // The search panel starts fully transparent and is made opaque 500 ms later through a post
        // on the panel itself.
        binding.clSearch.alpha = 0.0f
        binding.clSearch.postDelayed({ revealSearch(binding) }, 500L)

        val rounds = keyStorage.searchCount()

        // The gift block shows only while the gift is unclaimed and fewer than four rounds are
        // done. For example, 2 rounds show a bold "2" followed by "/4" and a bar at 50, while 4 or
        // more rounds hide the block.
        if (!keyStorage.isGiftClaimed() && rounds < 4) {
            binding.clGiftTimer.visibility = View.VISIBLE
            binding.tvFirstFree.visibility = View.VISIBLE

            binding.tvGiftCountdown.text = SpannableStringBuilder().apply {
                val boldSpan = StyleSpan(Typeface.BOLD)
                var startIg = length
                append(rounds.toString())
                setSpan(boldSpan, startIg, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val thinSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@SearchActivity,
                        R.color.blackTransparent60
                    )
                )
                startIg = length
                append("/4")
                setSpan(thinSpan, startIg, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Converting to double before dividing makes 3 rounds give 75 instead of the 0 that
            // integer division would give.
            binding.pbGift.progress = (rounds.toDouble() / 4 * 100).toInt()
            binding.tvFirstFree.text = String.format(getString(R.string.search_first_free), 4)
        } else {
            binding.clGiftTimer.visibility = View.GONE
            binding.tvFirstFree.visibility = View.GONE
        }
    }

    override fun onResult(result: Int) {
    }

    /**
     * Enables the popup and both rtcHelper flags before updateSearchPopup, so the refresh sees
     * searching as allowed.
     */
    fun startSearching() {
        setSearchPopupEnabled(true)
        rtcHelper.isSearchEnabled = true
        rtcHelper.isLaunchAllowed = true
        updateSearchPopup()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivZoom -> {
                ExitSearchDialog().show(supportFragmentManager, ExitSearchDialog.tag)
            }
        }
    }

    /**
     * Back never finishes the screen directly; it clicks the zoom icon, which opens
     * ExitSearchDialog.
     */
    override fun onBackPressed() {
        binding.ivZoom.callOnClick()
    }

    override fun onPause() {
        super.onPause()
        resumed3 = false

        // Drops the pending carousel step so that no scroll runs while the screen is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        resumed3 = true

        scheduleAutoScroll()
    }

    private fun scheduleAutoScroll() {
        // Clearing first keeps at most one pending step, so calls from both onResume and the
        // runnable never stack up.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(scrollRunnable, 1_500L)
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.WAIT_RANDOM
}
