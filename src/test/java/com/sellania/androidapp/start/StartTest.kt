package com.sellania.androidapp.start

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.billing.BillingFragment
import app.countries.MatchFilterDialog
import app.countries.SuperMatchInfoDialog
import app.chat.ChatTabsFragment
import app.feed.VideoFeedFragment
import app.player.ui.DiscoverFragment
import app.ui.dialog.ErrorDialog
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.start.Screens.app
import com.sellania.androidapp.start.Screens.launch
import com.sellania.androidapp.start.Screens.network
import com.sellania.androidapp.start.Screens.nextStarted
import com.sellania.androidapp.start.Screens.open
import com.sellania.androidapp.start.Screens.prefs
import com.sellania.androidapp.start.Screens.signedIn
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.onboard.OnboardActivity
import com.sellania.androidapp.ui.privacy.PrivacyActivity
import com.sellania.androidapp.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import tap.TapFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunContinueCreatesTheProfileAndOpensTheMainScreen() {
        // With no stored profile, launch runs as a first start.
        prefs.profile = null
        val splash = launch()
        splash.findViewById<View>(R.id.btnContinue).performClick()
        // nextStarted skips intents aimed at other packages, such as the system's permission
        // request, so this is the app's own next screen.
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Continue must have created the profile on the backend and saved it locally: the id in
        // the preferences must be a key in the store.
        assertTrue(Backend.standIn.store.profiles.containsKey(prefs.profile!!.id))
        // notifications not allowed: the token the splash fetched from Remote Config still logs in to push
        Host.waitFor("the push login") { prefs.sessionActive }
    }

    @Test
    fun firstRunTermsLinkOpensTheTermsWithoutACrash() {
        prefs.profile = null
        // Exceptions on other threads go to the default handler rather than failing the test, so
        // they are collected here and checked after the run.
        val crashes = ArrayList<Throwable>()
        val saved = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            val splash = launch()
            // The click is made on the first ClickableSpan of the privacy text, as a tap on that
            // link would make it.
            val links = splash.findViewById<TextView>(R.id.tvPrivacy)
            (links.text as Spanned).getSpans(0, links.length(), ClickableSpan::class.java).first().onClick(links)
            // The started intent is run so that its WebView loads; the page counts as reached when
            // the last loaded URL equals the terms_url string resource.
            val terms = open<PrivacyActivity>(nextStarted(splash))
            Host.waitFor("the terms page") { shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl == terms.getString(R.string.terms_url) }
        } finally {
            // The old handler is restored even when the test fails, so that later tests keep the
            // usual crash behaviour.
            Thread.setDefaultUncaughtExceptionHandler(saved)
        }
        // Comparing against an empty list makes a failure print every collected throwable.
        assertEquals(listOf<Throwable>(), synchronized(crashes) { crashes.toList() })
    }

    @Test
    fun returningUserLandsOnTheCameraTabAndLogsInToPush() {
        signedIn("Ann")
        // the session token an earlier run fetched from Remote Config, which the push login sends to the token route
        prefs.token = "local-session"
        val main = open<MainActivity>(nextStarted(launch()))
        // A returning user skips the continue step, and the main screen's container must start on
        // the camera tab.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is TapFragment)
        Host.waitFor("the push login") { prefs.sessionActive }
    }

    @Test
    fun noNetworkShowsTheErrorDialogAndItsButtonRetries() {
        signedIn("Bo")
        // Offline means the active network lacks the INTERNET capability. The cast gives access to
        // supportFragmentManager, where the dialog is looked up by its tag.
        val splash = launch(online = false) as AppCompatActivity
        waitFor("the error dialog") { splash.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) != null }
        val dialog = splash.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) as ErrorDialog
        // The network is restored before the button is clicked, so the retry finds it online and
        // moves on to the main screen.
        network(true)
        dialog.requireView().findViewById<View>(R.id.btnGot).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun onboardingRefusesAnEmptyNameAndSavesAFilledOne() {
        prefs.profile = null
        Backend.standIn
        val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        waitFor("the name field") { onboard.findViewById<EditText>(R.id.etName) != null }
        val name = onboard.findViewById<EditText>(R.id.etName)
        val go = onboard.findViewById<View>(R.id.btnContinue)
        // A name of only spaces must hide the button just as an empty one does.
        name.setText("  ")
        assertFalse(go.isShown)
        name.setText("Mia")
        go.performClick()
        // By the time onboarding has started its next screen, the name must already be in the
        // store under the new profile's id.
        nextStarted(onboard)
        assertEquals("Mia", Backend.standIn.store.profiles[prefs.profile!!.id]!!.get("name").asString)
    }

    @Test
    fun eachBottomNavigationItemOpensItsFragment() {
        signedIn("Cy")
        val tabs = mapOf(R.id.item_camera to TapFragment::class.java, R.id.item_popular to DiscoverFragment::class.java,
            R.id.item_video to VideoFeedFragment::class.java, R.id.item_message to ChatTabsFragment::class.java,
            R.id.item_monetization to BillingFragment::class.java)
        val main = open<MainActivity>(MainActivity.createIntent(app, R.id.item_camera))
        val bar = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bnv)
        for ((item, type) in tabs) {
            // Setting selectedItemId goes through the bar's selection the same way a tap does, and
            // each tab must then put its own fragment in the container.
            bar.selectedItemId = item
            waitFor("the tab's fragment") { type.isInstance(main.supportFragmentManager.findFragmentById(R.id.container)) }
        }
    }

    /** Each shown view with a click listener in [root] has a size: a control of 0 px can't be touched. */
    private fun assertControlsHaveASize(root: View) {
        // Hidden subtrees are skipped, so only what a user can see is checked.
        if (!root.isShown) return
        // The failure message names the view by its resource entry name, or by its class when it
        // has no id.
        if (root.hasOnClickListeners()) assertTrue("${name(root)} is 0 px", root.width > 0 && root.height > 0)
        if (root is ViewGroup) for (i in 0 until root.childCount) assertControlsHaveASize(root.getChildAt(i))
    }

    private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)

    /** A finger on the middle of [view]: it must have a size and lie on the screen; a covered view misses the touch, which the caller sees by its effect. */
    private fun touch(view: View) {
        val name = name(view)
        assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
        // Example: a view at window position (100, 600) that is 200 wide and 48 high is touched at
        // (200, 624).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val window = view.rootView
        // A point outside the root view's bounds could never be touched, so the test fails there
        // rather than dispatching the event.
        assertTrue("$name is off the screen at ($x, $y)", x in 0f..window.width.toFloat() && y in 0f..window.height.toFloat())
        val time = SystemClock.uptimeMillis()
        // The events are sent through the root view, so hit testing runs as on a device: a view
        // covering the target takes the touch instead.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling the main looper runs whatever the click posted before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * At xhdpi the 360 by 740 dp screen is 720 by 1480 px.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun onAPhoneOf360By740EachWayInIsReachedByTouch() {
        prefs.profile = null
        val splash = launch()
        // the splash signs the new user up on its own, under its loading overlay
        waitFor("the sign-up") { prefs.profile != null && !splash.findViewById<View>(R.id.loading).isShown }
        assertControlsHaveASize(splash.window.decorView)
        // Continue is reached by touch only after the overlay is gone; the overlay could otherwise
        // take the touch.
        touch(splash.findViewById(R.id.btnContinue))
        val main = open<MainActivity>(nextStarted(splash))
        fun tab(item: Int, type: Class<*>): View {
            touch(main.findViewById<BottomNavigationView>(R.id.bnv).findViewById(item))
            waitFor("the tab's fragment") { type.isInstance(main.supportFragmentManager.findFragmentById(R.id.container)) }
            return main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().also { assertControlsHaveASize(it) }
        }
        val camera = tab(R.id.item_camera, TapFragment::class.java)
        touch(camera.findViewById(R.id.btnStart))
        // The start button on the camera tab must open the search screen.
        assertEquals(SearchActivity::class.java.name, nextStarted(main).component!!.className)
        touch(camera.findViewById(R.id.llFilterMatch))
        val filter = main.supportFragmentManager.findFragmentByTag(MatchFilterDialog.getTag()) as DialogFragment
        assertControlsHaveASize(filter.requireView())
        touch(filter.requireView().findViewById(R.id.rlPremium))
        // The touch on rlPremium must change the stored match filter to 2.
        assertEquals(2, prefs.searchConfig.matchFilter)
        touch(filter.requireView().findViewById(R.id.tvSuperMatch))
        val info = main.supportFragmentManager.findFragmentByTag(SuperMatchInfoDialog.getTag()) as DialogFragment
        assertControlsHaveASize(info.requireView())
        touch(info.requireView().findViewById(R.id.btnContinue))
        // Continue on the info dialog must close it.
        assertFalse(info.isAdded)
        // The filter is dismissed in code, so that it can't cover the navigation bar for the
        // touches that follow.
        filter.dismiss()
        tab(R.id.item_video, VideoFeedFragment::class.java)
        val messages = tab(R.id.item_message, ChatTabsFragment::class.java)
        touch(messages.findViewById(R.id.llCalls))
        // llCalls must switch the messages pager to page 1, and later llPremium must do the same
        // for the coins ViewPager2.
        assertEquals(1, messages.findViewById<ViewPager>(R.id.vp).currentItem)
        val coins = tab(R.id.item_monetization, BillingFragment::class.java)
        touch(coins.findViewById(R.id.llPremium))
        assertEquals(1, coins.findViewById<ViewPager2>(R.id.vp).currentItem)
        val popular = tab(R.id.item_popular, DiscoverFragment::class.java)
        touch(popular.findViewById(R.id.llExplore))
        // llExplore must replace the popular tab's fragment with FeedFragment in the same
        // container.
        waitFor("the explore grid") { main.supportFragmentManager.findFragmentById(R.id.container) is app.userlist.FeedFragment }
    }
}
