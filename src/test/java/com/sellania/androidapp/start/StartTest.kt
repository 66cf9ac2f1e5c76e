package com.sellania.androidapp.start

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingFragment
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tap.TapFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstRunContinueCreatesTheProfileAndOpensTheMainScreen() {
        prefs.profile = null
        val splash = launch()
        splash.findViewById<View>(R.id.btnContinue).performClick()
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(Backend.standIn.store.profiles.containsKey(prefs.profile!!.id))
        // notifications not allowed: the token the splash fetched from Remote Config still logs in to push
        Host.waitFor("the push login") { prefs.sessionActive }
    }

    @Test
    fun firstRunTermsLinkOpensTheTermsWithoutACrash() {
        prefs.profile = null
        val crashes = ArrayList<Throwable>()
        val saved = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            val splash = launch()
            val links = splash.findViewById<TextView>(R.id.tvPrivacy)
            (links.text as Spanned).getSpans(0, links.length(), ClickableSpan::class.java).first().onClick(links)
            val terms = open<PrivacyActivity>(nextStarted(splash))
            Host.waitFor("the terms page") { shadowOf(terms.findViewById<WebView>(R.id.webView)).lastLoadedUrl == terms.getString(R.string.terms_url) }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved)
        }
        assertEquals(listOf<Throwable>(), synchronized(crashes) { crashes.toList() })
    }

    @Test
    fun returningUserLandsOnTheCameraTabAndLogsInToPush() {
        signedIn("Ann")
        // the session token an earlier run fetched from Remote Config, which the push login sends to the token route
        prefs.token = "local-session"
        val main = open<MainActivity>(nextStarted(launch()))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is TapFragment)
        Host.waitFor("the push login") { prefs.sessionActive }
    }

    @Test
    fun noNetworkShowsTheErrorDialogAndItsButtonRetries() {
        signedIn("Bo")
        val splash = launch(online = false) as AppCompatActivity
        waitFor("the error dialog") { splash.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) != null }
        val dialog = splash.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) as ErrorDialog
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
        name.setText("  ")
        assertFalse(go.isShown)
        name.setText("Mia")
        go.performClick()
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
            bar.selectedItemId = item
            waitFor("the tab's fragment") { type.isInstance(main.supportFragmentManager.findFragmentById(R.id.container)) }
        }
    }
}
