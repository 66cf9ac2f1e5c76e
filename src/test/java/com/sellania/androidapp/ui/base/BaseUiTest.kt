/*
 * Runs Robolectric checks of the app's shared screen behaviour against Backend: deferred error
 * dialogs, the permission checklist, the gates before a call starts and the incoming-call popup.
 * Before each test, Build.TAGS is set and a fresh profile from Backend.signUp is stored in the
 * preferences that Kodein provides, so every screen starts signed in. Tests drive activities
 * through Robolectric controllers. After each action they idle the main looper, so posted work
 * such as fragment transactions has run before they assert. Permission state comes only from
 * grant().
 */
package com.sellania.androidapp.ui.base

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat2.AppPreferences
import app.reward.RewardAdapter
import app.ui.dialog.AccountBlockedDialog
import app.ui.dialog.ErrorDialog
import app.ui.dialog.PermissionDialogFragment
import app.ui.dialog.PrivateBuyPremiumDialog
import app.util.AppUtils
import com.sellania.androidapp.Host
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.Tasks
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.tasks.TasksActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseUiTest {
    private val app = Host.app
    private val prefs: AppPreferences by lazy { app.kodein.direct.instance() }

    /**
     * Runs every task already posted to the main looper; fragment shows, dismissals and posted
     * click work take effect only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Adds to the permissions the shadow application reports as granted; nothing in this class
     * revokes them.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Before
    fun signedInOnAnUnrootedDevice() {
        ShadowBuild.setTags("release-keys")
        prefs.profile = Backend.signUp("Eve")
    }

    /** A screen of the app on BaseActivity, as the main screen's tabs reach it. */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, R.id.item_camera)).setup()

    @Test
    fun errorDialogWaitsForResumeAndItsButtonRetries() {
        val controller = Robolectric.buildActivity(TasksActivity::class.java).setup()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // Null until the adapter is attached and its tasks hold a review item, else that item's
        // action, which the last wait compares with Tasks.RECEIVED.
        fun review() = (rv.adapter as RewardAdapter?)?.tasks?.rewardItems?.firstOrNull { it.type == "review" }?.action
        waitFor("the tasks") { review() != null }
        // Paused first, so the dialog request below arrives while the screen is not resumed, and
        // the null check proves it was held back.
        controller.pause()
        activity.showDialogOrDefer(4, "offline")
        assertNull(activity.supportFragmentManager.findFragmentByTag(ErrorDialog.tag))
        controller.resume()
        // Lets the transaction queued on resume commit before the lookup; the cast fails the test
        // if no ErrorDialog is there.
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) as ErrorDialog
        // the server moves a task on meanwhile: the dialog's button reloads the list, which shows it
        synchronized(Backend.standIn.store) { Backend.standIn.store.tasks.getValue(prefs.profile!!.id).addProperty("review", Tasks.RECEIVED) }
        dialog.requireView().findViewById<View>(R.id.btnGot).performClick()
        waitFor("the reloaded tasks") { review() == Tasks.RECEIVED }
    }

    @Test
    fun permissionChecklistTicksWhatIsGrantedAndClosesOnceAllAre() {
        // Granted before the screen is built, so the checklist opens with the camera ticked and
        // only the other two missing.
        grant(Manifest.permission.CAMERA)
        val controller = main()
        val fm = controller.get().supportFragmentManager
        val dialog = PermissionDialogFragment.newInstance()
        dialog.show(fm, PermissionDialogFragment.TAG)
        idle()
        val camera = dialog.requireView().findViewById<ImageView>(R.id.ivCameraStatus)
        // createdFromResId names the resource the shadow drawable was loaded from, so this checks
        // for the ticked icon specifically.
        assertEquals(R.drawable.ic_checked2, shadowOf(camera.drawable).createdFromResId)
        // Still open, because the microphone and notification permissions are not granted yet.
        assertNotNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The test relies on the return to the foreground to make the checklist check the
        // permissions again.
        controller.pause().resume()
        idle()
        assertNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))
    }

    @Test
    fun startCallGoesThroughBanPermissionsAndPremium() {
        val activity = main().get()
        val fm = activity.supportFragmentManager
        // Replaces the signed-in profile with a banned one; only id and ban are set.
        prefs.profile = Profile().apply { id = "me"; ban = 1 }
        AppUtils.startCall(activity, prefs, User().apply { id = "a" })
        idle()
        // a banned user gets the ban text; OK closes it
        val blocked = fm.findFragmentByTag(AccountBlockedDialog.TAG) as AccountBlockedDialog
        assertEquals(app.getString(R.string.d_profile_restricted_ban), blocked.requireView().findViewById<TextView>(R.id.tvText).text.toString())
        blocked.requireView().findViewById<View>(R.id.btnOk).performClick()
        idle()
        assertNull(fm.findFragmentByTag(AccountBlockedDialog.TAG))

        // Coins for a private call, but no camera or microphone yet.
        prefs.profile = Profile().apply { id = "me" }
        prefs.monetization = Monetization().apply { coins = 500 }
        AppUtils.startCall(activity, prefs, User().apply { id = "b"; type = "private" })
        idle()
        assertNotNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))

        // With permissions, a private user still needs premium, which the billing stand-in
        // leaves unpaid.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Profile and coins are as in the step before; only the granted permissions differ, so the
        // premium dialog is the next gate reached.
        AppUtils.startCall(activity, prefs, User().apply { id = "c"; type = "private" })
        idle()
        assertNotNull(fm.findFragmentByTag(PrivateBuyPremiumDialog.tag))
    }

    @Test
    fun answeringTheIncomingCallPopupAcceptsItOnce() {
        val activity = main().get()
        val answers = mutableListOf<Boolean>()
        val popup = AppUtils.showIncomingCallPopup(activity.window.decorView, User().apply { id = "a"; name = "Zed" }) { answers += it }
        popup.contentView.findViewById<View>(R.id.tvAnswer).performClick()
        // Advances the paused main looper clock by three seconds and runs any delayed task that
        // falls due, so a late repeat or timeout would reach answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A single true: the callback ran once, and nothing afterwards reported again or reported
        // false.
        assertEquals(listOf(true), answers)
    }
}
