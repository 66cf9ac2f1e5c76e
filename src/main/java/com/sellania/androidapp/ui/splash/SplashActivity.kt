/*
 * Runs the app's launch screen. It sets up view models, alarms and analytics, then keeps the user
 * here until three things hold: Firebase Remote Config has been fetched, a three-second delay has
 * passed and the activity is in the foreground. onResume starts the fetch through
 * fetchFirebaseToken; when the fetch completes it stores the config values, starts the delay and
 * calls proceedIfReady, which runs again when the delay ends and on each later resume while
 * navigation is pending. A user with a saved profile is sent to MainActivity; a new user gets a
 * generated profile through ProfileViewModel.signUp and moves on only after tapping Continue. With
 * no network an ErrorDialog appears, and its result retries the fetch.
 */
package com.sellania.androidapp.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import app.alarm.AlarmScheduler
import app.billing.viewmodel.BillingViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.db.AppDatabase
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.ui.billing.BillingViewModel
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.privacy.PrivacyActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.ui.binding.ActivitySplashBinding
import app.ui.dialog.ErrorDialog
import extensions.hasPushPermission
import extensions.isNetworkAvailable
import extensions.show
import io.sentry.Sentry
import io.sentry.protocol.User
import app.network.ServiceInterceptor
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import storage.MainRepository
import app.chat2.ProfileRepository
import app.util.AndroidHelper
import app.util.AppUtils
import com.google.firebase.messaging.FirebaseMessaging
import utils.Utils

class SplashActivity : AppCompatActivity(), KodeinAware, ErrorDialog.OnDialogListener {

    companion object {
        private const val TAG = "11111"
    }

    override val kodein by closestKodein()

    private val keyStorage by instance<AppPreferences>()
    private val mainRepository by instance<MainRepository>()
    private val rtcHelper by instance<RtcClient>()
    private val appDatabase by instance<AppDatabase>()

    private val myServiceInterceptor by instance<ServiceInterceptor>()
    private val profileRepository by instance<ProfileRepository>()
    private val billingFactory by instance<BillingViewModelFactory>()
    private val factory by instance<ProfileViewModelFactory>()

    private lateinit var viewModel: ProfileViewModel
    private lateinit var billingViewModel: BillingViewModel

    private val firebaseRemoteConfig = Firebase.remoteConfig

    private lateinit var binding: ActivitySplashBinding
    
    /**
     * These readiness flags are set from lifecycle callbacks, the Remote Config listener and the
     * delayed handler, and proceedIfReady reads them to decide when to leave the screen.
     */
    private var pendingNavigation = false
    private var pendingErrorDialog = false
    private var resumed = false
    private var navigated = false
    private var remoteConfigFetched = false
    private var delayElapsed = false
    /**
     * Blocks a second signUp while one is in flight; only an error status clears it.
     */
    private var profileCreating = false
    /**
     * Set by the Continue tap, and decides whether a successful signUp navigates straight away.
     */
    private var isContinueClicked = false

    // MARK: - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        keyStorage.logNotify = false
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Reports only on a fresh launch, so recreating the activity does not report the push
        // twice; the -1 default marks a missing value.
        if (savedInstanceState == null && intent.hasExtra("push")) {
            val pushStatus = intent.getIntExtra("push", -1)
            if (pushStatus != -1){
                NotificationItem.reportAmplutude(this, pushStatus, true)
            }

        }

        keyStorage.dropsReload = false

        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        billingViewModel = ViewModelProvider(this, billingFactory).get(BillingViewModel::class.java)
        // Registers the billing view model as a lifecycle observer of this activity.
        lifecycle.addObserver(billingViewModel)

        mainRepository.crashed = 0

        rtcHelper.emitVersionChecked(false)

        Log.d(TAG, "deviceId ${AppUtils.getAndroidId(this)}")

        val fUser = keyStorage.profile

        // Zero means nothing has been recorded yet, so the first launch time is stored once and
        // then kept.
        if (keyStorage.firstRunFlagMs == 0L) keyStorage.firstRunFlagMs = System.currentTimeMillis()
        AlarmScheduler.scheduleHourlyAlarm(this, false)
        AlarmScheduler.enableBootReceiver(this)

        // Only for users without a profile: the FCM token is stored when retrieval succeeds, and a
        // null token leaves the stored value unchanged.
        if (fUser == null) FirebaseMessaging.getInstance().token.addOnSuccessListener {
            it?.let {
                keyStorage.firebaseToken = it
            }
        }


        if (fUser == null){

            mainRepository.fetchCountriesList()
            mainRepository.getTariffs()

            //Support privacy policy clickable
            val privacyStr = SpannableStringBuilder()
            // The text is built as intro, terms link, newline, second intro, privacy link and a
            // period; the link from secondBtn is appended before the one from firstBtn.
            privacyStr.append(getString(R.string.splash_privacy_1)).append(" ")

            val firstBtn = getString(R.string.settings_privacy)
            val secondBtn = getString(R.string.splash_privacy_terms)
            AppUtils.appendClickableLink(
                this,
                privacyStr,
                secondBtn,
                PrivacyActivity.createIntent(this, 1)
            )
            privacyStr.append("\n").append(getString(R.string.splash_privacy_2)).append(" ")
            AppUtils.appendClickableLink(
                this,
                privacyStr,
                firstBtn,
                PrivacyActivity.createIntent(this, 0)
            )
            privacyStr.append(".")

            // Without this movement method the link spans in the text do not react to taps.
            binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
            binding.tvPrivacy.setText(privacyStr, TextView.BufferType.SPANNABLE)

            binding.shimmer.show()
            binding.shimmer.startShimmerAnimation()

            // If signUp is still running, createProfileIfMissing returns early, and the later
            // success status navigates because isContinueClicked is then true.
            binding.btnContinue.setOnClickListener {
                isContinueClicked = true
                if (keyStorage.profile == null) createProfileIfMissing() else navigateToMain()
            }

            // The permission is requested only when hasPushPermission reports it missing.
            if (!hasPushPermission()) {ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),22222)}

        } else {
            NotificationManagerCompat.from(this).cancelAll()
            Log.d(TAG, fUser.id)
            Utils.updateFcm(keyStorage)
            // Tags Sentry events with the saved profile id.
            User()
                .apply { id = fUser.id }
                .also { Sentry.setUser(it) }
        }

        Utils.dropsTicker(keyStorage, mainRepository)

        observeViewModelState()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        fetchFirebaseToken()
        // Covers the case where every other condition became true while the activity was paused.
        if (pendingNavigation) proceedIfReady()
        if (keyStorage.profile == null) {
            AppUtils.logEvent(this, AmplitudeName.SPLASH.title)
        } else AppUtils.logEvent(this, AmplitudeName.SPLASH_REOPEN.title)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        AndroidHelper.hideSystemUi(window)
    }
    
    // MARK: - Public API
    
    fun createProfileIfMissing() {
        // This guard lets proceedIfReady and the Continue tap both call in, yet at most one signUp
        // runs at a time.
        if (profileCreating || keyStorage.profile != null) return
        profileCreating = true

        val user = Profile().apply {
            id = AppUtils.getAndroidId(this@SplashActivity)
            gender = 1
            // Both ranges are inclusive: age is 20 to 55, and the name ends in five digits, for
            // example "User_48213".
            age = (20..55).random()
            name = "User_" + (10000..99999).random()
            regStage = 4
        }
        viewModel.signUp(user)
    }

    // MARK: - UI Handlers
    
    private fun onSplashDelayElapsed() {
        delayElapsed = true
        proceedIfReady()
    }

    private fun scheduleDelayedSplash() {
        // The delay starts when the config fetch completes, not at launch. It is posted on the
        // looper of the calling thread, here the one the completion listener runs on.
        Handler(Looper.myLooper()!!).postDelayed({ onSplashDelayElapsed() }, 3000)
    }

    private fun proceedIfReady() {
        // Example: the config completes at t=1s while resumed, but the delay is still running, so
        // pendingNavigation is set; at t=4s the delay callback calls in again and, if still
        // resumed, navigates. If the activity is paused at t=4s, the flag stays set and onResume
        // finishes the job.
        if (resumed && remoteConfigFetched && delayElapsed && !navigated) {
            pendingNavigation = false
            // For a user without a profile this starts signUp instead of navigating and leaves
            // navigated false; createProfileIfMissing keeps repeated calls from starting duplicate
            // sign-ups.
            if (keyStorage.profile == null) createProfileIfMissing()
            else {
                navigated = true
                startActivity(MainActivity.IntentBuilder.build(this, R.id.item_camera))
                finish()
            }
        } else {
            pendingNavigation = true
        }
    }
    
    private fun showErrorDialog() {
        if (resumed) {
            // The static visibility check stops repeated resumes from stacking dialogs.
            if (!ErrorDialog.isVisible) {
                ErrorDialog.newInstance(4, "")
                    .show(supportFragmentManager, ErrorDialog.tag)
            }
        } else {
            pendingErrorDialog = true
        }
    }
    
    private fun observeViewModelState() {
        viewModel.signUpStatus.observe(this){ response ->
            // status: 0 loading, 1 success, 2 error
            binding.loading?.root?.visibility = if (response.status == 0) View.VISIBLE else View.GONE
            when(response.status){
                1 -> {
                    binding.llPrivacy.visibility = View.VISIBLE
                    // Without a Continue tap, success only reveals the privacy block and the user
                    // stays on this screen.
                    if (isContinueClicked) navigateToMain()
                }
                2 -> {
                    val errorCause = response.message ?: ""
                    AppUtils.logEvent(this, AmplitudeName.ERROR2.title, mapOf("error" to errorCause))
                    // Cleared so that Continue or proceedIfReady can try signUp again.
                    profileCreating = false
                    binding.llPrivacy.visibility = View.VISIBLE
                    App.showToast(this, getString(R.string.error))
                }
            }
        }
    }

    private fun navigateToMain() {
        startActivity(MainActivity.IntentBuilder.build(this, R.id.item_camera))
        finish()
    }

    private fun fetchFirebaseToken() {
        mainRepository.sendFirebaseToken()
        // remoteConfigFetched stays false until a fetch completes, so each resume retries until
        // one does; sendFirebaseToken runs on every call regardless.
        if (!remoteConfigFetched) {
            if (isNetworkAvailable()){
                // The listener is scoped to the activity, so it is removed when the activity stops
                // and the callback does not run then; the next onResume starts a new fetch.
                firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
                    if (task.isSuccessful) {
                        // The token goes both to storage and to the interceptor so that later
                        // requests carry it.
                        val newToken = firebaseRemoteConfig.getString("token")
                        keyStorage.token = newToken
                        myServiceInterceptor.setSessionToken(newToken)
                        keyStorage.fbKey = firebaseRemoteConfig.getString("fb_key")
                        keyStorage.bpKey = firebaseRemoteConfig.getString("bp_key")
                        // Flags are numeric values where 1 means enabled
                        keyStorage.faceDetect = firebaseRemoteConfig.getLong("face_detect").toInt() == 1
                        keyStorage.setSentry(firebaseRemoteConfig.getLong("sentry").toInt() == 1)
                        keyStorage.premiumReopen = firebaseRemoteConfig.getLong("premium_reopen").toInt() == 1
                        keyStorage.setPriceOnButtonsVisible(firebaseRemoteConfig.getLong("price_on_buttons_visible").toInt() == 1)
                        // Kept as a number, unlike the flags around it, which compare against 1.
                        keyStorage.moderateVersion = firebaseRemoteConfig.getLong("moderate_version").toInt()
                        keyStorage.streamEnabled = firebaseRemoteConfig.getLong("stream_enabled").toInt() == 1
                        keyStorage.randomInappAutoLaunch = firebaseRemoteConfig.getLong("random_inapp_auto_launch").toInt() == 1
                        keyStorage.referralEnabled = firebaseRemoteConfig.getLong("referral_enabled").toInt() == 1
                        keyStorage.topupPush = firebaseRemoteConfig.getLong("topup_push").toInt() == 1
                        keyStorage.googleEnabled = firebaseRemoteConfig.getLong("google_enabled").toInt() == 1
                        keyStorage.surveyPollEnabled = firebaseRemoteConfig.getLong("survey_poll_enabled").toInt() == 1
                        keyStorage.videoEnabled = firebaseRemoteConfig.getLong("video_enabled").toInt() == 1
                        keyStorage.callPromoEnabled = firebaseRemoteConfig.getLong("call_promo_enabled").toInt() == 1
                        keyStorage.hdQuality = firebaseRemoteConfig.getLong("hd_quality").toInt() == 1
                    }
                    // Set even when the fetch fails, so the flow goes on with the previously
                    // stored values instead of blocking.
                    remoteConfigFetched = true
                    scheduleDelayedSplash()
                    // This call usually just sets pendingNavigation, because the delay has only
                    // now started.
                    proceedIfReady()
                }

            } else
                showErrorDialog()
        }
    }

    // MARK: - ErrorDialog.OnDialogListener

    override fun onResult(type: Int) {
        // Any dialog result retries the fetch; the type is ignored.
        fetchFirebaseToken()
    }



}
