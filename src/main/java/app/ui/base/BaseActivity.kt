/*
 * Base class for the app's screens: it keeps the screen awake, reacts to repository flows with
 * in-app message popups and incoming-call navigation, and logs screen and permission events. It
 * also stores remote-config values in the preferences, drives the floating search popup and the
 * incoming-call popup with its ringtone, and shows error dialogs. The two popups use separate
 * fields: searchPopupWindow for search and popupWindow for calls. onResume does the recurring work
 * in a fixed order (call-state check, flags, tracking, config fetch, deferred dialog, refresh,
 * search popup), so the `resumed` flag gates what may be shown. Subclasses supply getScreenTitle
 * and adjust behaviour through the protected setters before onResume or onStart runs.
 */
package app.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import extensions.dpToPx
import extensions.hasNotificationPermission
import extensions.vibrate
import app.util.AppUtils
import app.util.AndroidHelper
import app.ui.dialog.ErrorDialog

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import app.network.ServiceInterceptor
import app.chat2.AppPreferences
import storage.MainRepository
import app.call.socket.RtcClient
import com.sellania.androidapp.ui.chat.ChatActivity
import com.sellania.androidapp.ui.inapp.BuyCoinsBottomSheet
import com.sellania.androidapp.ui.premium.PremiumDialogFragment
import com.sellania.androidapp.ui.search.SearchActivity
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

abstract class BaseActivity : AppCompatActivity(),
    KodeinAware {
    override val kodein: Kodein by closestKodein()
    protected val keyStorage: AppPreferences by instance()
    // Other names subclasses use for the same preferences.
    protected val keyStorage3 get() = keyStorage
    protected val userStorage get() = keyStorage
    private val mainRepository: MainRepository by instance()
    protected val rtcHelper: RtcClient by instance()
    private val myServiceInterceptor: ServiceInterceptor by instance()
    private var firstRun = true
    private var pendingDialogType: Int = 4
    private var hasPendingDialog = false

    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setCanShowNotifications function below; the same applies to searchPopupEnabled.
     */
    @set:JvmName("assignCanShowNotifications")
    protected var canShowNotifications: Boolean = true
    /**
     * Set in onResume and cleared in onPause; message popups, incoming calls and dialogs are only
     * shown while it is true.
     */
    private var resumed = false
    private var popupWindow: PopupWindow? = null
    private var searchPopupWindow: PopupWindow? = null
    @set:JvmName("assignSearchPopupEnabled")
    protected var searchPopupEnabled: Boolean = false
    private var fullScreen = true
    private lateinit var searchSharedViewModel: FlagViewModel
    private var permissionRequestInFlight = false
    private var pendingDialogMessage = ""
    private var ringtonePlayer: MediaPlayer? = null

    /**
     * Stops and releases any previous player before creating the next one, so at most one looping
     * ringtone plays; if MediaPlayer.create returns null, the null-safe calls do nothing.
     */
    fun playRingtone(context: Context, uri: Uri) {
        try {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
            ringtonePlayer = null
            ringtonePlayer = MediaPlayer.create(context, uri)
            ringtonePlayer?.isLooping = true
            ringtonePlayer?.start()
        } catch (_: Exception) {
        }
    }

    /**
     * Screens whose title is empty are not logged.
     */
    fun trackScreenTitle() {
        val title = getScreenTitle().title
        if (title.isNotEmpty()) {
            AppUtils.logEvent(this, title)
        }
    }

    fun stopRingtone() {
        try {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
            ringtonePlayer = null
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Shared across every activity instance, so only one screen launches the video call for a
         * given incoming user; onResume clears it again.
         */
        var isVideoCallNavigated = false
        /**
         * Search popup position kept in the companion, so the popup reappears at the same place on
         * the next screen; 0 means unset.
         */
        private var popupX = 0
        private var popupY = 0
    }

    abstract fun getScreenTitle(): AmplitudeName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen capture is blocked with FLAG_SECURE unless the sensitive preference is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!keyStorage.sensitive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // A message produces a popup, a notification sound and a vibration only when it has a user
        // and notifications are allowed; while resumed, mainRepository.reset(null) runs even when
        // nothing was shown.
        mainRepository.messagesFlow.asLiveData().observe(this) {
            try {
                if (it != null && resumed) {
                    val user = it.user
                    if (user != null && canShowNotifications) {
                        AppUtils.showMessagePopup(
                            this,
                            window.decorView,
                            R.layout.layout_notification_message,
                            it
                        )
                        // Sound or vibration failures are swallowed so the popup still counts as
                        // shown.
                        try {
                            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val r =
                                RingtoneManager.getRingtone(applicationContext, uri)
                            r.play()
                            vibrate()
                        } catch (e: Exception) {

                        }
                    }
                    mainRepository.reset(null)
                }
            } catch (e: Throwable) {
            }
        }
        // Incoming call: the static flag is set before startActivity so other observers ignore the
        // same user, and launching search is disabled; a user with fake == 1 is passed as the
        // caller.
        mainRepository.userFlow.asLiveData().observe(this) {
            if (it != null && !isVideoCallNavigated) {
                isVideoCallNavigated = true
                rtcHelper.isLaunchAllowed = false
                startActivity(
                    VideoCallActivity.createIntent(
                        this,
                        it,
                        incomingCall = true,
                        caller = it.fake == 1
                    )
                )
                // The search screen closes itself so the call replaces it.
                if (this is SearchActivity) {
                    finish()
                }
                // Clearing the incoming user stops the flow from triggering this branch again.
                mainRepository.setIncomingUser(null)
            }
        }
        // The shared view model's primaryFlag tells observers whether the search popup is active.
        searchSharedViewModel = ViewModelProvider(this)[FlagViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        dismissSearchPopup()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reset at the start of each result so one settings launch is allowed per callback.
        permissionRequestInFlight = false
        // Each permission is logged as granted or denied; permissions outside the four groups
        // leave screenName null and are not logged.
        for (index in permissions.indices) {
            val permission = permissions[index]
            val result = grantResults[index]
            var screenName: AmplitudeName? = null
            when {
                result == PackageManager.PERMISSION_DENIED -> {
                    when (permission) {
                        Manifest.permission.CAMERA -> {
                            screenName = AmplitudeName.PERMISSION_CAMERA_DENIED
                        }

                        Manifest.permission.RECORD_AUDIO -> {
                            screenName = AmplitudeName.PERMISSION_MICRO_DENIED
                        }

                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                            screenName = AmplitudeName.PERMISSION_GALLERY_DENIED
                        }

                        Manifest.permission.POST_NOTIFICATIONS -> {
                            screenName = AmplitudeName.PERMISSION_NOTIFICATION_DENIED
                        }
                    }
                    // With no rationale to show, the settings screen opens only for camera,
                    // microphone and gallery permissions, or for any denial under request code
                    // 22222. For example, if CAMERA and RECORD_AUDIO are both denied this way,
                    // only the first one opens settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Permanently denied: send the user to the system settings once per result
                        val openSettings =
                            !shouldShowRequestPermissionRationale(permission) && (
                                    permission == Manifest.permission.CAMERA || permission == Manifest.permission.RECORD_AUDIO
                                            || permission == Manifest.permission.READ_MEDIA_IMAGES
                                            || permission == Manifest.permission.READ_EXTERNAL_STORAGE
                                            || requestCode == 22222)
                        if (openSettings && !permissionRequestInFlight) {
                            permissionRequestInFlight = true
                            // Request code 22222 leads to the app's notification settings; every
                            // other code leads to the app details page.
                            if (requestCode == 22222) {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                                startActivity(intent)
                            } else {
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                        data = Uri.fromParts("package", packageName, null)
                                    }
                                startActivity(intent)
                            }
                        }
                    }
                }

                grantResults[index] == PackageManager.PERMISSION_GRANTED -> {
                    when (permission) {
                        Manifest.permission.CAMERA -> {
                            screenName = AmplitudeName.PERMISSION_CAMERA_GRANTED
                        }

                        Manifest.permission.RECORD_AUDIO -> {
                            screenName = AmplitudeName.PERMISSION_MICRO_GRANTED
                        }

                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                            screenName = AmplitudeName.PERMISSION_GALLERY_GRANTED
                        }

                        Manifest.permission.POST_NOTIFICATIONS -> {
                            screenName = AmplitudeName.PERMISSION_NOTIFICATION_GRANTED
                        }
                    }
                }
            }
            if (screenName != null) {
                AppUtils.logEvent(this, screenName.name)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Hides the system bars on every start, because the system can show them again while the
        // activity is in the background.
        if (fullScreen) AndroidHelper.hideSystemUi(window)
    }

    // false keeps the system bars, which onStart otherwise hides.
    protected fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    protected fun setLightStatusBar(lightBar: Boolean) = AppUtils.setLightStatusBar(this, lightBar)

    protected fun setCanShowNotifications(canShowNotifications: Boolean) {
        this.canShowNotifications = canShowNotifications
    }

    /**
     * Runs only after fetchAndActivate completes. On success it copies the token, keys and flags
     * into the preferences, and the interceptor receives the token it reads back after storing it.
     * A numeric flag is true only when its value is exactly 1; for example, 2 gives false.
     */
    private fun onRemoteConfigFetched(
        remoteConfig: FirebaseRemoteConfig,
        activity: BaseActivity,
        it: Task<Boolean>
    ) {
        Log.d("remoteConfig", "addOnCompleteListener")
        if (it.isSuccessful) {
            val token = remoteConfig.getString("token")
            activity.keyStorage.token = token
            activity.myServiceInterceptor.setSessionToken(activity.keyStorage.token)
            val fbKey = remoteConfig.getString("fb_key")
            activity.keyStorage.fbKey = fbKey
            val bpKey = remoteConfig.getString("bp_key")
            activity.keyStorage.bpKey = bpKey
            val faceDetect = remoteConfig.getLong("face_detect").toInt() == 1
            activity.keyStorage.faceDetect = faceDetect
            val premiumReopen = remoteConfig.getLong("premium_reopen").toInt() == 1
            activity.keyStorage.premiumReopen = premiumReopen
            val streamEnabled = remoteConfig.getLong("stream_enabled").toInt() == 1
            activity.keyStorage.streamEnabled = streamEnabled
        }
    }

    private fun onRemoteConfigError(it: Exception) {
    }

    override fun onResume() {
        super.onResume()
        // Runs before `resumed` is set, so a call popup whose user was cleared while the screen
        // was away is torn down first.
        checkCallState()
        rtcHelper.isSearchPopupEnabled = searchPopupEnabled
        resumed = true
        // Lets this screen handle the next incoming call.
        isVideoCallNavigated = false
        trackScreenTitle()
        // The config fetch runs only while no token is stored and notification permission is
        // granted. The completion listener is bound to this activity, so it is removed if the
        // activity stops first.
        if (keyStorage.token.isEmpty() && firstRun) {
            if (hasNotificationPermission(this)) {
                val remoteConfig = Firebase.remoteConfig
                remoteConfig.fetchAndActivate().addOnCompleteListener(this) {
                    onRemoteConfigFetched(remoteConfig, this, it)
                }
                    .addOnFailureListener {
                        onRemoteConfigError(it)
                    }
            }
        }
        // `resumed` is already true here, so the deferred dialog is shown now rather than deferred
        // again.
        if (hasPendingDialog) {
            hasPendingDialog = false
            showDialogOrDefer(pendingDialogType, pendingDialogMessage)
        }
        mainRepository.refreshData()
        updateSearchPopup()
    }

    /**
     * Builds the search popup only when AppUtils.hideKeyboard returns true. The popup is anchored
     * at the top-left and then moved to the shared popupX/popupY. Closing it clears the flag,
     * stops the search and forgets the window.
     */
    private fun showSearchPopup(activity: BaseActivity, handler: Handler) {
        if (AppUtils.hideKeyboard(activity)) {
            fun onClick(popupWindow: PopupWindow) {
                searchSharedViewModel.primaryFlag.value = false
                rtcHelper.isSearchEnabled = false
                AppUtils.logEvent(
                    activity,
                    AmplitudeName.SEARCH_CLOSE_CLICK.title
                )
                rtcHelper.stopSearch()
                searchPopupWindow = null
                popupWindow.dismiss()
            }
            // Without a window token showAtLocation would fail, so the whole update is retried
            // every 200 ms until the decor view is attached.
            val windowToken = activity.window?.decorView?.windowToken
            if (windowToken != null) {
                val popupWindow = PopupWindow(activity)
                popupWindow.contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_search, null)
                popupWindow.contentView.findViewById<View>(R.id.ivClose).setOnClickListener {
                    onClick(popupWindow)
                }
                popupWindow.isOutsideTouchable = false
                popupWindow.isFocusable = false
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.showAtLocation(activity.window.decorView, Gravity.START or Gravity.TOP, 0, 0)
                popupWindow.update(popupX, popupY, -1, -1)
                activity.searchPopupWindow = popupWindow
            } else {
                // The window is not attached yet; try again shortly
                handler.postDelayed({
                    run {
                        activity.updateSearchPopup()
                    }
                }, 200)
            }
        }
    }

    /**
     * On an enabled search screen, a running search (or one that launchSearchIfNeeded starts, if
     * launching is allowed) raises the flag, defaults popupY to 130 dp and moves an existing
     * popup. Otherwise the popup is removed and its position reset. On other screens, a running
     * search is stopped.
     */
    fun updateSearchPopup() {
        val searching = rtcHelper.isSearching
        if (searchPopupEnabled && this is SearchActivity) {
            if (searching || (rtcHelper.isLaunchAllowed && rtcHelper.launchSearchIfNeeded())) {
                searchSharedViewModel.primaryFlag.value = true
                if (popupX == 0) {
                    popupX = 0
                }
                if (popupY == 0) {
                    popupY = dpToPx(130)
                }
                // Looper.myLooper() is non-null here only because this runs on a looper thread, as
                // it does from onResume.
                val handler = Handler(Looper.myLooper()!!)
                try {
                    if ((searchPopupWindow == null) && (this !is SearchActivity)) {
                        val activity = this
                        handler.postDelayed({
                            run {
                                showSearchPopup(activity, handler)
                            }
                        }, 100)
                    } else if (searchPopupWindow != null) {
                        searchPopupWindow!!.update(popupX, popupY, -1, -1)
                    }
                } catch (e: Throwable) {
                }
            } else {
                searchSharedViewModel.primaryFlag.value = false
                searchPopupWindow?.dismiss()
                searchPopupWindow = null
                popupX = 0
                popupY = 0
            }
        } else {
            try {
                // Stopping the search here still marks it enabled on rtcHelper.
                if (searching) {
                    searchSharedViewModel.primaryFlag.value = false
                    rtcHelper.isSearchEnabled = true
                    rtcHelper.stopSearch()
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Users without VIP get the premium dialog carrying the chat id instead of the chat.
     */
    fun openChat(chatId: String) {
        if (!keyStorage.isVip) {
            PremiumDialogFragment.newInstance(
                PremiumDialogFragment.likedYouPlacement,
                chatId
            )
                .show(supportFragmentManager, PremiumDialogFragment.tag)
        } else {
            startActivity(ChatActivity.createIntent(this, chatId))
        }
    }

    /**
     * Dismisses the incoming-call popup held in popupWindow (searchPopupWindow is left untouched),
     * stops the ringtone and clears the repository's current call user. Dismissal errors are
     * ignored so cleanup still runs.
     */
    fun dismissSearchPopup() {
        try {
            popupWindow?.dismiss()
        } catch (e: Throwable) {

        }
        stopRingtone()
        popupWindow = null
        mainRepository.currentUser = null
    }

    fun checkCallState() {
        // If the repository has dropped the caller while the call popup is still up, the popup and
        // ringtone are torn down.
        if (mainRepository.currentUser == null && popupWindow != null) {
            dismissSearchPopup()
        } else {
            mainRepository.currentUser
        }
    }

    /**
     * Runs only while resumed and only once per needShowCall flag, which is cleared immediately.
     * The ringtone plays only when the app may draw overlays. The popup callback opens the coin
     * sheet when it receives true, and always tears the popup down.
     */
    fun showIncomingCall(user: User) {
        if (resumed && keyStorage.needShowCall) {
            keyStorage.needShowCall = false
            mainRepository.currentUser = user
            val canDrawOverlays =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Settings.canDrawOverlays(this)
                } else {
                    true
                }
            if (canDrawOverlays) {
                try {
                    val uri = RingtoneManager.getActualDefaultRingtoneUri(
                        applicationContext,
                        RingtoneManager.TYPE_RINGTONE
                    )
                    playRingtone(this, uri)
                } catch (_: Throwable) {
                }
            }
            popupWindow = AppUtils.showIncomingCallPopup(window.decorView, user) {
                if (it) {
                    BuyCoinsBottomSheet.newInstance(user)
                        .show(supportFragmentManager, BuyCoinsBottomSheet.getLogTag())
                }
                dismissSearchPopup()
                popupWindow = null
            }
        }
    }

    protected fun setSearchPopupEnabled(searchPopupEnabled: Boolean) {
        this.searchPopupEnabled = searchPopupEnabled
    }

    // Other names the fragments use for showDialogOrDefer; the type comes back in onResult.
    fun handleError(type: Int, message: String?) = showDialogOrDefer(type, message ?: "")
    fun showDialog(type: Int, message: String) = showDialogOrDefer(type, message)
    fun notifyTabState(type: Int, message: String) = showDialogOrDefer(type, message)

    /**
     * At most one ErrorDialog exists at a time, found by its tag; a request made while one is
     * showing is dropped. While paused, only the latest type and message are kept: two errors
     * before onResume show just the second.
     */
    fun showDialogOrDefer(type: Int, message: String) {
        if (supportFragmentManager.findFragmentByTag(ErrorDialog.tag) == null) {
            if (resumed) {
                ErrorDialog.newInstance(type, message).show(supportFragmentManager, ErrorDialog.tag)
            } else {
                pendingDialogType = type
                hasPendingDialog = true
                pendingDialogMessage = message
            }
        }
    }
}
