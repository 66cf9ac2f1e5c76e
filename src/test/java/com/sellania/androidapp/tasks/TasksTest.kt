package com.sellania.androidapp.tasks

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import app.reward.RewardAdapter
import app.ui.inapp.CoinsViewModel
import app.ui.dialog.SurveyReasonSheet
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Tasks
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.invitation.InviteActivity
import com.sellania.androidapp.ui.invitation.InviteStartActivity
import com.sellania.androidapp.ui.tasks.TasksActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val app get() = Host.app
    private val prefs get() = app.kodein.direct.instance<AppPreferences>()
    private val store get() = Backend.standIn.store
    private val id get() = prefs.profile!!.id
    /**
     * The balance is read from the store, not from the app, so it shows what the backend credited.
     */
    private fun coins() = store.balance(id).get("coins").asInt
    /**
     * Only requests to the poll-result route made for this user count; the null-safe reads skip
     * log entries that lack either field.
     */
    private fun polls() = store.logs.filter { it.get("path")?.asString == "/api/poll-result/add/" && it.get("id")?.asString == id }

    @Before
    fun signIn() {
        prefs.profile = Backend.signUp("Ann").apply { email = "ann@example.com" }
    }

    private fun loadedTasks(): TasksActivity {
        val activity = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        // An adapter not yet set counts as 0 rows, so the wait keeps polling until it is set.
        waitFor("the tasks are loaded") { (activity.findViewById<RecyclerView>(R.id.rv).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    @Test
    fun dailyRewardIsGrantedOnceADay() {
        // Moves the device clock to the real wall-clock time, so the reward logic sees today's
        // date.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val activity = loadedTasks()
        val grab = activity.findViewById<android.view.View>(R.id.btnGrab)
        // a new user's first reward is open
        assertTrue(grab.isEnabled)
        grab.performClick()
        // The first daily grab must credit 10 coins on the backend before the app's own count is
        // checked.
        waitFor("the first day is credited") { coins() == 10 }
        waitFor("the app hears the new balance from the server") { prefs.coins == 10 }
        // today's reward is taken: the day row offers no second grab until tomorrow
        waitFor("the grab turns off for today") { !grab.isEnabled }
        // and the server refuses a second one today, should a grab still reach it
        val rewards = ViewModelProvider(activity)[CoinsViewModel::class.java].rewardResult
        // A second grab is sent even though the button is off. It must get an answer with status 1
        // and leave the balance at 10.
        grab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the second grab answered") { rewards.value?.status == 1 }
        assertEquals(10, coins())
    }

    @Test
    fun doneTaskIsMarkedAndCreditedOnTheBackend() {
        val activity = loadedTasks()
        val tasks = (activity.findViewById<RecyclerView>(R.id.rv).adapter as RewardAdapter).tasks
        // The GMAIL task starts in the NEED_GET state for a new user.
        val gmail = tasks.rewardItems.first { it.type == Tasks.GMAIL }
        assertEquals(Tasks.NEED_GET, gmail.action)
        // The click handler is called directly with the item instead of tapping its row.
        activity.onRewardClicked(gmail)
        waitFor("the task is received") { gmail.action == Tasks.RECEIVED }
        // The store must keep RECEIVED under the GMAIL key for this user and credit 10 coins.
        assertEquals(Tasks.RECEIVED, store.tasks[id]!!.get(Tasks.GMAIL).asInt)
        assertEquals(10, coins())
    }

    @Test
    fun reviewTaskOpensTheSurveyWhichSendsOnlyFilledText() {
        val activity = loadedTasks()
        val review = (activity.findViewById<RecyclerView>(R.id.rv).adapter as RewardAdapter).tasks.rewardItems.first { it.type == Tasks.REVIEW }
        assertEquals(Tasks.ACTION, review.action)
        activity.onRewardClicked(review)
        waitFor("the sheet opens") { activity.supportFragmentManager.findFragmentByTag(SurveyReasonSheet.TAG)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(SurveyReasonSheet.TAG)!!.requireView()
        val text = sheet.findViewById<EditText>(R.id.etOther)
        val send = sheet.findViewById<android.view.View>(R.id.btnContinue)
        // Typing and then clearing tests a field that was emptied, not only one that was never
        // filled.
        text.setText("x")
        text.setText("")
        assertFalse(send.isEnabled)
        // While the button is disabled, nothing reaches the poll route.
        assertTrue(polls().isEmpty())
        text.setText("More people, please")
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor("the survey reaches the backend") { polls().isNotEmpty() }
        // single() also requires that exactly one survey request was sent.
        assertEquals("More people, please", polls().single().get("text").asString)
    }

    @Test
    fun inviteLinkHoldsTheReferralCode() {
        val activity = Robolectric.buildActivity(InviteStartActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.clButton).performClick()
        var chooser: Intent? = null
        // The read takes the started intent off the queue, so the first one that is not null is
        // kept in chooser.
        waitFor("the share sheet opens") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        // The share chooser carries the actual share intent in EXTRA_INTENT; the link is that
        // intent's text.
        val link = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // Exactly one referral code must belong to this user; single fails if there are none or
        // several.
        val code = store.refCodes.entries.single { it.value == id }.key
        assertTrue(link, link.endsWith(code))
    }

    @Test
    fun referredUsersListShowsWhatTheBackendHolds() {
        val inviter = id
        val bob = Backend.signUp("Bob")
        // The invitation is written straight into the store as an (inviter, invitee) pair.
        store.invitations.add(inviter to bob.id)
        val activity = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // firstRow builds and binds a holder for position 0 by hand, so it doesn't depend on
        // layout. It returns null while the adapter is missing or empty.
        @Suppress("UNCHECKED_CAST")
        fun firstRow(): TextView? = (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.takeIf { it.itemCount > 0 }
            ?.let { adapter -> adapter.createViewHolder(rv, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) } }
            ?.itemView?.findViewById(R.id.tvName)
        // the paged list may show its loading row first
        waitFor("the referred user is listed") { firstRow() != null }
        assertEquals("Bob", firstRow()!!.text.toString())
        // the row asks for later pages, and a page past the last brings no one
        var rounds = 0
        // waitFor re-runs the block until it returns true, so the first row is bound 26 times.
        // Each bind gives the paged list a chance to ask for another page.
        waitFor("later pages") { firstRow(); ++rounds > 25 }
        // Later pages must bring no one, leaving the list at just Bob's single row.
        assertEquals(1, (rv.adapter as RecyclerView.Adapter<*>).itemCount)
    }
}
