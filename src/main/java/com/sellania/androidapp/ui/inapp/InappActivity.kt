/*
 * Hosts a CoinsFragment in its container, built from the intent flags. On creation it may also
 * show a review dialog or an email request, depending on those flags and on stored state. The
 * public loadRewardedAd shows a loading overlay, loads a rewarded ad and shows it as soon as it
 * arrives. The rewardEarned flag, set in the reward callback, is checked when the ad is dismissed,
 * and only then is the fragment told to claim free coins. A failure to load or show hides the
 * overlay and shows an error toast. Back navigation opens the main screen first when this activity
 * is the root of its task.
 */
package com.sellania.androidapp.ui.inapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.review.ReviewDialog
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import analytics.AmplitudeActivity

class InappActivity : AmplitudeActivity() {

    companion object {
        /**
         * The log tag is the class's simple name with "1" appended. It is used by every log call
         * here and exposed through getTag.
         */
        private val TAG = InappActivity::class.java.simpleName + "1"

        fun getTag() = TAG

        /**
         * Each argument is stored under a key from "extra" to "extra5", and onCreate reads them
         * back under the same keys. The placement under "extra3" is read with !!, so an intent
         * built elsewhere without it makes onCreate throw.
         */
        fun createIntent(
            context: Context,
            fromMain: Boolean,
            fromGame: Boolean = false,
            placement: String = "coins_market_v2",
            showLoginPrompt: Boolean = false,
            checkEmail: Boolean = false
        ): Intent {
            val intent = Intent(context, InappActivity::class.java)
            intent.putExtra("extra", fromMain)
            intent.putExtra("extra2", fromGame)
            intent.putExtra("extra3", placement)
            intent.putExtra("extra4", showLoginPrompt)
            intent.putExtra("extra5", checkEmail)
            return intent
        }

        /**
         * The initialization callback does nothing, so ad loading does not wait for the SDK to
         * report its status.
         */
        private fun onAdsInitialized(it: InitializationStatus) {}

        private fun onLoadingClicked(view: View) {
            // ignore
        }
    }

    private lateinit var loadingView: View
    private var fromMain = false
    private var fromGame = false
    private var rewardEarned = false
    private var showLoginPrompt = false
    private var checkEmail = false

    private var rewardedAd: RewardedAd? = null

    override fun close() = Unit
    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inapp)
        loadingView = findViewById(R.id.loading)
        fromMain = intent.getBooleanExtra("extra", fromMain)
        fromGame = intent.getBooleanExtra("extra2", fromGame)
        val placement = intent.getStringExtra("extra3")!!
        showLoginPrompt = intent.getBooleanExtra("extra4", showLoginPrompt)
        checkEmail = intent.getBooleanExtra("extra5", checkEmail)
        // The fragment receives fromMain, fromGame, placement and showLoginPrompt, but not
        // checkEmail, which is handled only in this activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, CoinsFragment.newInstance(fromMain, fromGame, placement, showLoginPrompt))
            .commit()
        // RESULT_OK is set straight away, so the caller receives it however this screen is later
        // closed.
        setResult(Activity.RESULT_OK)
        // A listener that ignores the click makes the overlay consume taps, so while it is
        // visible, touches do not reach the views behind it.
        loadingView.setOnClickListener {
            onLoadingClicked(it)
        }
        MobileAds.initialize(this) { onAdsInitialized(it) }
        if (showLoginPrompt) {
            // The review dialog appears only if the app is neither rated nor declined.
            // reviewShowed is recorded just before the dialog is shown.
            if (!keyStorage.isAppRated && !keyStorage.isRateDeclined) {
                keyStorage.reviewShowed = true
                ReviewDialog().show(supportFragmentManager, ReviewDialog.getTag())
            }
        }
        if (checkEmail) {
            // This throws if checkEmail is set but no profile is stored. The email request needs
            // an empty email, a logged-in user and no earlier request, all three.
            val profile = keyStorage.profile!!
            if (profile.email.isEmpty() && keyStorage.isLoggedIn && !keyStorage.isEmailRequested) {
                setupEmailRequest()
                showEmailDialog()
            }
        }
    }

    private fun refreshContainerFragment() {
        // The nullable cast yields null when the container is empty, and then no coins are
        // claimed. A fragment of another type there would throw ClassCastException.
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as CoinsFragment?
        fragment?.claimFreeCoins()
    }

    private fun showRewardedAd() {
        // This is only called from onAdLoaded, right after rewardedAd has been assigned, so the !!
        // holds there.
        rewardedAd!!.show(this) { rewardItem ->
            onRewardEarned(rewardItem)
        }
    }

    override fun onBackPressed() {
        // When this activity is alone in its task, MainActivity is started first, so closing this
        // screen does not leave the task empty. finish is then called directly instead of the
        // default back handling.
        if (isTaskRoot) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.finish()
    }

    fun loadRewardedAd() {
        loadingView.setVisibility(View.VISIBLE)

        val adRequest = AdRequest.Builder().build()

        // The ad unit id comes from the reward string resource. The overlay stays visible until
        // the ad fails, fails to show, or is dismissed.
        RewardedAd.load(this, getString(R.string.reward), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.toString())
                rewardedAd = null
                showLoadError()
            }
            override fun onAdLoaded(ad: RewardedAd) {
                Log.d(TAG, "Ad was loaded.")
                rewardedAd = ad
                rewardedAd?.let {
                    // The content callback is attached before showRewardedAd runs, so show
                    // failures and dismissal are always delivered to it.
                    it.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            Log.d(TAG, "Ad showed fullscreen content.")
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            showLoadError()
                            Log.e(TAG, "Ad failed to show fullscreen content.")
                            rewardedAd = null
                        }
                        override fun onAdDismissedFullScreenContent() {
                            hideLoading()
                            Log.d(TAG, "Ad dismissed fullscreen content.")
                            rewardedAd = null
                            // The reward is acted on at dismissal rather than in the reward
                            // callback, so the fragment refreshes after the ad closes. Resetting
                            // the flag stops a later ad without a reward from claiming coins
                            // again.
                            if (rewardEarned) {
                                rewardEarned = false
                                refreshContainerFragment()
                            }
                        }
                    })
                }
                showRewardedAd()
            }
        })
    }

    private fun onRewardEarned(rewardItem: RewardItem) {
        Log.d(TAG, "User earned the reward.")
        // This only records the reward. Coins are claimed in onAdDismissedFullScreenContent.
        rewardEarned = true
    }

    private fun showLoadError() {
        loadingView.setVisibility(View.GONE)
        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
    }

    private fun hideLoading() {
        loadingView.setVisibility(View.GONE)
    }
}
