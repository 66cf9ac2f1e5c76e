package com.sellania.androidapp.people

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import app.countries.CountryFilterDialog
import app.network.ServiceInterceptor
import app.network.UserApi
import app.userlist.FeedFragment
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Country
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseBase
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.filter.FilterActivity
import com.sellania.androidapp.ui.followers.FollowerActivity
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.premium.PremiumActivity
import com.sellania.androidapp.ui.user_detail.UserDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.MainRepository

/** The people screens against the backend stand-in: explore, profile, follow, report, followers, filters. */
@RunWith(RobolectricTestRunner::class)
class PeopleTest {
    private val app get() = Host.app
    /**
     * The signed-in user, replaced before each test.
     */
    private lateinit var me: Profile

    @Before
    fun signIn() {
        // The stand-in lives for the whole JVM; the feed pages by ten, so each test starts from no users.
        synchronized(Backend.standIn.store) { Backend.standIn.store.profiles.clear() }
        // Signed up after the clear, so this user is the only profile when the test begins.
        me = Backend.signUp("Me")
        app.kodein.direct.instance<AppPreferences>().profile = me
    }

    private fun explore(): Pair<MainActivity, FeedFragment> {
        // Launched with no extras; openExplore then switches it to the explore feed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openExplore()
        // Runs the fragment transaction, so the FeedFragment is among the activity's fragments
        // when looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().first()
    }

    /**
     * Keeps only the User rows of the adapter's current list and ignores items of any other type.
     */
    private fun listed(rv: RecyclerView): List<User> =
        (rv.adapter as ListAdapter<*, *>).currentList.filterIsInstance<User>()

    /**
     * Opens a profile by user id and returns only once clContent is visible.
     */
    private fun profile(of: Profile): UserDetailActivity =
        Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.createIntent(app, of.id)).setup().get()
            .also { a -> waitFor("the profile") { a.findViewById<View>(R.id.clContent).visibility == View.VISIBLE } }

    /** The explore grid once Ana, signed up on the stand-in, is in it: the screen, its feed and Ana as listed. */
    private fun exploreWithAna(): Triple<MainActivity, FeedFragment, User> {
        // Signed up before the explore screen opens, so the first load can include this user.
        val ana = Backend.signUp("Ana")
        val (main, feed) = explore()
        val rv = feed.requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor("Ana in the grid") { listed(rv).any { it.id == ana.id } }
        // Returns the User the adapter holds rather than the sign-up Profile, because the feed
        // callbacks take a User.
        return Triple(main, feed, listed(rv).first { it.id == ana.id })
    }

    @Test
    fun exploreTabsListOnlineAndNewUsers() {
        val ana = Backend.signUp("Ana")
        val bob = Backend.signUp("Bob")
        // Only the first of the two users gets the online status in the store.
        synchronized(Backend.standIn.store) { Backend.standIn.store.status[ana.id] = "online" }
        val (_, feed) = explore()
        val rv = feed.requireView().findViewById<RecyclerView>(R.id.rv)
        // Three profiles exist, and the grid must show exactly the other two.
        waitFor("both in the grid") { listed(rv).size == 2 }
        feed.requireView().findViewById<View>(R.id.tvOnline).performClick()
        waitFor("only Ana online") { listed(rv).map { it.id } == listOf(ana.id) }
        feed.requireView().findViewById<View>(R.id.tvNew).performClick()
        // The New tab must list the later sign-up first.
        waitFor("the newest first") { listed(rv).map { it.id } == listOf(bob.id, ana.id) }
    }

    @Test
    fun cardOpensThatUsersProfile() {
        val (main, feed, ana) = exploreWithAna()
        feed.onNameClick(ana)
        // nextStartedActivity takes the latest intent started from this activity.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, next.component!!.className)
        // The profile screen receives the user's id in the user extra.
        assertEquals(ana.id, next.getStringExtra("user"))
    }

    @Test
    fun coverHandsTheVideoPagerTheNextPage() {
        val (main, feed, ana) = exploreWithAna()
        feed.onCoverClick(ana)
        // The extra extra carries a ResponseUsers whose page must be 2.
        assertEquals(2, (shadowOf(main).nextStartedActivity.getSerializableExtra("extra") as ResponseUsers).page)
    }

    @Test
    fun filtersOpenTheFilterScreenWhoseOkReloadsTheGrid() {
        val (main, feed) = exploreWithAna()
        val rv = feed.requireView().findViewById<RecyclerView>(R.id.rv)
        // Signed up after the grid has loaded, so only a reload can show this user.
        val bea = Backend.signUp("Bea")
        feed.requireView().findViewById<View>(R.id.llFilters).performClick()
        val filters = shadowOf(main).nextStartedActivity
        assertEquals(FilterActivity::class.java.name, filters.component!!.className)
        // Returning RESULT_OK with no data from the filter screen is what must make the grid
        // reload.
        shadowOf(main).receiveResult(filters, Activity.RESULT_OK, null)
        waitFor("Bea after the reload") { listed(rv).any { it.id == bea.id } }
    }

    @Test
    fun followAddsAFollowerOnTheStandIn() {
        val ana = Backend.signUp("Ana")
        profile(ana).findViewById<View>(R.id.llFollow).performClick()
        waitFor("the follow") { Backend.standIn.store.follows[me.id]?.contains(ana.id) == true }
    }

    @Test
    fun callButtonComesBackWhenABusyUserIsAvailableAgain() {
        val ana = Backend.signUp("Ana")
        // my balance on the server has a promo call and no coins: a busy user cannot be called then
        synchronized(Backend.standIn.store) { Backend.standIn.store.balance(me.id).addProperty("promoCalls", 1) }
        val call = profile(ana).findViewById<View>(R.id.rlVideoCall)
        // Ana's app reports her status; the backend writes it to the Realtime Database the profile listens to
        fun anaIs(status: String) = runBlocking { UserApi.createService(ServiceInterceptor()).updateStatus(ResponseBase().apply { id = ana.id; this.status = status }) }
        // A busy status must disable the call button.
        anaIs("busy")
        waitFor("the call button disabled") { !call.isEnabled }
        anaIs("online")
        // Enabled again at full alpha, so the button no longer looks dimmed either.
        waitFor("the call button enabled again") { call.isEnabled && call.alpha == 1f }
    }

    @Test
    fun reportReachesTheStandIn() {
        val ana = Backend.signUp("Ana")
        val screen = profile(ana)
        // The menu dialog and then the report dialog open in turn, and each is found by its tag
        // after the looper is idled.
        screen.findViewById<View>(R.id.ivMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (screen.supportFragmentManager.findFragmentByTag("UserMenuDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.tvReport).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (screen.supportFragmentManager.findFragmentByTag("ReportDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.clFake).performClick()
        // The stored report names the reported user in its user2_id field.
        waitFor("the report") { Backend.standIn.store.reports.any { it.get("user2_id")?.asString == ana.id } }
    }

    @Test
    fun followersTabListsThem() {
        val fan = Backend.signUp("Fan")
        // Written straight into the store: the new user follows the signed-in user, giving exactly
        // one follower.
        Backend.standIn.store.follows.getOrPut(fan.id) { HashSet() }.add(me.id)
        // The type extra with value followers selects the followers tab.
        val intent = android.content.Intent(app, FollowerActivity::class.java).putExtra("type", "followers")
        val screen = Robolectric.buildActivity(FollowerActivity::class.java, intent).setup().get()
        waitFor("the fan in the followers tab") {
            // Searches the whole window for any view whose text contains Fan, whichever list shows
            // it.
            ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Fan", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    @Test
    fun savedFilterChangesTheNextSearch() {
        // One user of each gender value. The filter below unchecks cbWoman.
        Backend.signUp("Woman", gender = 2)
        Backend.signUp("Man", gender = 1)
        val screen = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        screen.findViewById<android.widget.CompoundButton>(R.id.cbWoman).isChecked = false
        // Leaving with back must save the filter and finish the screen, and the wait is on
        // isFinishing.
        screen.onBackPressed()
        waitFor("the saved filter") { screen.isFinishing }
        // The next search runs straight through MainRepository with page 1 and country all, so its
        // result shows what the saved filter now lets through.
        val names = runBlocking { app.kodein.direct.instance<MainRepository>().getUsers(1, "all", "") }.map { it.name }
        assertTrue(names.contains("Man"))
        assertTrue(!names.contains("Woman"))
    }

    @Test
    fun nonVipCountryFilterOpensThePaywall() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = CountryFilterDialog()
        dialog.show(main.supportFragmentManager, CountryFilterDialog.tag)
        shadowOf(Looper.getMainLooper()).idle()
        // For a user without VIP, picking a country must start PremiumActivity.
        dialog.onCountryClick(Country("", "DE"))
        assertEquals(PremiumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
