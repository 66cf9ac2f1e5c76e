package com.sellania.androidapp.ui.base

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.chat2.AppPreferences
import app.ui.base.BaseActivity
import app.ui.dialog.AccountBlockedDialog
import app.ui.dialog.ErrorDialog
import app.ui.dialog.PermissionDialogFragment
import app.ui.dialog.PrivateBuyPremiumDialog
import app.util.AppUtils
import com.sellania.androidapp.Host
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Monetization
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.User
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

class HostActivity : BaseActivity(), ErrorDialog.OnDialogListener {
    var reported = -1
    override fun getScreenTitle() = AmplitudeName.EMPTY
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
    override fun onResult(type: Int) {
        reported = type
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseUiTest {
    private val app = Host.app
    private val prefs: AppPreferences by lazy { app.kodein.direct.instance() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Before
    fun notRooted() = ShadowBuild.setTags("release-keys")

    @Test
    fun errorDialogWaitsForResumeAndReportsItsType() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup().pause()
        val activity = controller.get()
        activity.showDialogOrDefer(4, "offline")
        assertNull(activity.supportFragmentManager.findFragmentByTag(ErrorDialog.tag))
        controller.resume()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(ErrorDialog.tag) as ErrorDialog
        dialog.requireView().findViewById<View>(R.id.btnGot).performClick()
        assertEquals(4, activity.reported)
    }

    @Test
    fun permissionChecklistTicksWhatIsGrantedAndClosesOnceAllAre() {
        grant(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        val dialog = PermissionDialogFragment.newInstance()
        dialog.show(fm, PermissionDialogFragment.TAG)
        idle()
        val camera = dialog.requireView().findViewById<ImageView>(R.id.ivCameraStatus)
        assertEquals(R.drawable.ic_checked2, shadowOf(camera.drawable).createdFromResId)
        assertNotNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        controller.pause().resume()
        idle()
        assertNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))
    }

    @Test
    fun banPathShowsTheBanTextAndOkCloses() {
        val fm = Robolectric.buildActivity(HostActivity::class.java).setup().get().supportFragmentManager
        val dialog = AccountBlockedDialog.newInstance(true)
        dialog.show(fm, AccountBlockedDialog.TAG)
        idle()
        val text = dialog.requireView().findViewById<TextView>(R.id.tvText).text.toString()
        assertEquals(app.getString(R.string.d_profile_restricted_ban), text)
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        idle()
        assertNull(fm.findFragmentByTag(AccountBlockedDialog.TAG))
    }

    @Test
    fun startCallGoesThroughBanPermissionsAndPremium() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        prefs.profile = Profile().apply { id = "me"; ban = 1 }
        AppUtils.startCall(activity, prefs, User().apply { id = "a" })
        idle()
        assertNotNull(fm.findFragmentByTag(AccountBlockedDialog.TAG))

        // Coins for a private call, but no camera or microphone yet.
        prefs.profile = Profile().apply { id = "me" }
        prefs.monetization = Monetization().apply { coins = 500 }
        AppUtils.startCall(activity, prefs, User().apply { id = "b"; type = "private" })
        idle()
        assertNotNull(fm.findFragmentByTag(PermissionDialogFragment.TAG))

        // With permissions, a private user still needs premium, which the billing stand-in
        // leaves unpaid.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        AppUtils.startCall(activity, prefs, User().apply { id = "c"; type = "private" })
        idle()
        assertNotNull(fm.findFragmentByTag(PrivateBuyPremiumDialog.tag))
    }
}
