/*
 * Hosts the main tabs. The bottom bar's selection replaces the fragment in the container, and each
 * launch or new intent chooses the tab, an optional chat to open, and a notification type to
 * report. The repository's selectedTab lets other screens ask for a tab, which is applied on the
 * next resume. Fragments call back through host interfaces: the video feed shows the bar and opens
 * comments, replies and the share sheet as overlays, and the search filters set the two flags that
 * pick which search startSearch launches.
 */
package com.sellania.androidapp.ui.main

import org.kodein.di.generic.instance
import storage.MainRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.billing.BillingFragment
import app.chat.ChatTabsFragment
import app.comments.CommentsFragment
import app.feed.ShareBottomSheet
import app.feed.VideoFeedFragment
import app.player.ui.DiscoverFragment
import app.ui.base.BaseActivity
import app.ui.binding.NavigationActivityBinding
import app.ui.dialog.ErrorDialog
import app.userlist.FeedFragment
import app.util.AppUtils
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.VideoItem
import com.sellania.androidapp.ui.inapp.InappActivity
import com.sellania.androidapp.ui.premium.PremiumActivity
import com.sellania.androidapp.ui.premium.PremiumDialog
import com.sellania.androidapp.ui.search.SearchActivity
import forum.ui.CommentReplyFragment
import tap.TapFragment

/**
 * The main screen: the bottom navigation swaps the tab fragments in the container. The extras
 * are "extra" (the menu item to open), "chat" (a chat to open over it) and "push" (the
 * notification type to report, -1 for none).
 */
class MainActivity : BaseActivity(), ErrorDialog.OnDialogListener, VideoFeedFragment.VideoFeedListener,
    CommentsFragment.CommentActions, CommentReplyFragment.ReplyListener {

    companion object IntentBuilder {
        /**
         * Only tag is written to "push"; type merely supplies its default. Example:
         * createIntent(ctx, type = 3) puts push = 3, while adding tag = 5 puts 5.
         */
        fun createIntent(context: Context, id: Int = R.id.item_camera, chatId: String? = null, type: Int = -1, tag: Int = type): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra("extra", id)
                .putExtra("chat", chatId)
                .putExtra("push", tag)

        fun build(context: Context, id: Int) = createIntent(context, id)

        fun newIntent(context: Context) = createIntent(context)

        /**
         * Back stack name of the comments overlay, which lets onClose pop the comments and any
         * replies above them in one call.
         */
        private const val COMMENTS = "comments"
    }

    private lateinit var binding: NavigationActivityBinding
    private val mainRepository by instance<MainRepository>()
    // Set by the country and match filters just before they start a search
    private var searchStarted = false
    private var searchFilterApplied = false

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.MAIN_RANDOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavigationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bnv.inflateMenu(R.menu.bottom_navigation)
        binding.bnv.setOnItemSelectedListener { showTab(it.itemId); true }
        // Only on first creation: after recreation the fragment manager restores the container
        // itself, and running again would replace that fragment and report the notification a
        // second time.
        if (savedInstanceState == null) openFrom(intent)
    }

    override fun onResume() {
        super.onResume()
        // Zero means no request. The value is cleared before the bar is changed, so each request
        // switches the tab only once.
        mainRepository.selectedTab.takeIf { it != 0 }?.let {
            mainRepository.selectedTab = 0
            binding.bnv.selectedItemId = it
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so later getIntent calls return the intent that was just handled.
        setIntent(intent)
        openFrom(intent)
    }

    private fun openFrom(intent: Intent) {
        val type = intent.getIntExtra("push", -1)
        if (type != -1) NotificationItem.reportAmplutude(this, type, true)
        // Selecting the item goes through the bar's selection listener, which puts that tab's
        // fragment in the container; a missing extra opens the camera item.
        binding.bnv.selectedItemId = intent.getIntExtra("extra", R.id.item_camera)
        intent.getStringExtra("chat")?.let { openChat(it) }
    }

    /**
     * Each selection builds a new fragment, so a tab keeps no state when the user leaves it and
     * returns; the camera item and any unknown id get TapFragment.
     */
    private fun showTab(id: Int) = show(
        when (id) {
            R.id.item_popular -> DiscoverFragment()
            R.id.item_video -> VideoFeedFragment.newInstance(7, "", "")
            R.id.item_message -> ChatTabsFragment()
            R.id.item_monetization -> BillingFragment()
            else -> TapFragment()
        }
    )

    /**
     * Replaced without a back stack entry, so Back does not step through earlier tabs.
     */
    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()

    /**
     * Whatever fragment currently fills the container; callers that need a specific type do
     * nothing when it is null or of another type.
     */
    private fun current() = supportFragmentManager.findFragmentById(R.id.container)

    // The error dialog reports to its host; the tab that asked for it retries.
    override fun onResult(type: Int) {
        (current() as? ErrorDialog.OnDialogListener)?.onResult(type)
    }

    fun startSearch() {
        // The match filter outranks the country flag: with both flags set, matchType is used. Both
        // are cleared afterwards, so the next call falls back to searchType unless a filter sets
        // them again.
        val type = when {
            searchFilterApplied -> SearchActivity.matchType
            searchStarted -> SearchActivity.countryType
            else -> SearchActivity.searchType
        }
        searchStarted = false
        searchFilterApplied = false
        startActivity(SearchActivity.createIntent(this, type))
    }

    fun startRandomSearch() = startActivity(SearchActivity.createIntent(this, SearchActivity.searchType))

    fun setSearchStarted(started: Boolean) {
        searchStarted = started
    }

    fun setSearchFilterApplied(applied: Boolean) {
        searchFilterApplied = applied
    }

    fun onStartClick() = startSearch()

    fun refreshCountryFilter() {
        (current() as? TapFragment)?.updateFilters()
    }

    fun onSearchConfigChanged() = refreshCountryFilter()

    fun openPremium() = startActivity(Intent(this, PremiumActivity::class.java))

    /**
     * Goes through the bar, so the monetization item is highlighted as its fragment opens.
     */
    fun openSale() {
        binding.bnv.selectedItemId = R.id.item_monetization
    }

    fun watchAds() = startActivity(InappActivity.createIntent(this, true))

    fun startUpdate() = AppUtils.openAppStorePage(this)

    fun showTargetPaywall() =
        PremiumDialog.newInstance(PremiumDialog.onboardingType).show(supportFragmentManager, PremiumDialog.getTag())

    fun onOnboardingPremiumClosed() = showMainScreen()

    fun onCongratsClosed() = showMainScreen()

    /**
     * Used when the onboarding paywall or the congratulation screen closes: returns to the camera
     * tab and makes sure the bar is visible.
     */
    fun showMainScreen() {
        openMainPage()
        showBottomNav()
    }

    fun openMainPage() {
        binding.bnv.selectedItemId = R.id.item_camera
    }

    fun showBottomNav() {
        binding.bnv.visibility = View.VISIBLE
    }

    fun onFeedLoaded() = showBottomNav()

    // The video tab reports to its host: the bar shows once the feed has loaded or is empty.
    override fun onEmpty() = showBottomNav()

    override fun onPreloaded() = showBottomNav()

    // The video tab's comments row hands on the video id and its "more" button the video: the
    // comments open over the feed, the share sheet below it. While either is open, taps on a video wait.
    override fun isShareEnabled() = supportFragmentManager.backStackEntryCount > 0 ||
        supportFragmentManager.findFragmentByTag(ShareBottomSheet.getTag()) != null

    /**
     * Opened under the COMMENTS name so onClose can find this entry later.
     */
    override fun onLinkCopied(code: String) = overlay(CommentsFragment.newInstance(code), COMMENTS)

    override fun onVideoLiked(video: VideoItem) =
        ShareBottomSheet.newInstance(video).show(supportFragmentManager, ShareBottomSheet.getTag())

    // A comment tapped opens its replies over the comments; back returns to them, close shuts both.
    override fun onReplySubmitted(request: CommentReplyRequest) = overlay(CommentReplyFragment.newInstance(request), null)

    /**
     * Pops only the top entry, which takes the user from a reply screen back to the comments.
     */
    override fun onBack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Pops the most recent COMMENTS entry and everything added after it, so the replies and the
     * comments close together.
     */
    override fun onClose() {
        supportFragmentManager.popBackStack(COMMENTS, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Added over android.R.id.content rather than replacing the container, so the tab stays
     * underneath; the back stack entry also makes isShareEnabled true while it is open.
     */
    private fun overlay(fragment: Fragment, name: String?) {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(name).commit()
    }

    /**
     * Both this and openSwipe replace the container directly, so the bar's selected item stays as
     * it was.
     */
    fun openExplore() = show(FeedFragment())

    fun openSwipe() = show(DiscoverFragment())
}
