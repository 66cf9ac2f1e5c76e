/*
 * Runs a multi-step onboarding flow in which the coins value of the shared registration view model
 * acts as the current step. Each change of that value highlights one progress dot, toggles the
 * back arrow and swaps the container fragment. Fragments are found again by their tag where
 * possible. saveProfile fills defaults into the shared profile and passes it to the profile view
 * model's signUp. The sign-up status then drives a loading overlay, opens the main screen on
 * success, or shows an error toast. onCreate must inflate the binding before setupViews and
 * observeViewModels, since both read it.
 */
package com.sellania.androidapp.ui.onboard

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository
import app.onboard.profile.AgeFragment
import app.onboard.profile.GenderFragment
import app.onboard.profile.NameFragment
import app.onboard.profile.RegSharedViewModel
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import app.ui.base.BaseActivity
import app.ui.binding.OnboardActivityBinding
import app.util.AppUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import org.kodein.di.TypeReference
import org.kodein.di.TT
import org.kodein.di.Instance

class OnboardActivity : BaseActivity() {

    private val factory: ProfileViewModelFactory by Instance(TT(object : TypeReference<ProfileViewModelFactory>() {}), null)
    private val mainRepository: MainRepository by Instance(TT(object : TypeReference<MainRepository>() {}), null)
    private lateinit var binding: OnboardActivityBinding
    private lateinit var views: Array<View>
    private lateinit var regSharedViewModel: RegSharedViewModel
    private lateinit var viewModel: ProfileViewModel
    /**
     * Blocks a second signUp while one is pending; the error status resets it so the user can
     * retry.
     */
    private var profileSaved = false

    companion object {
        private val TAG = OnboardActivity::class.java.simpleName
    }

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.EMPTY
    }

    private fun observeViewModels() {
        regSharedViewModel.coins.observe(this, {
            // Only the dot whose index equals the current step turns purple, so a null step leaves
            // all four gray.
            views.forEachIndexed { index, v ->
                v.setBackgroundResource(if (it != null && index == it) R.drawable.oval_purple else R.drawable.oval_gray2)
            }
            binding.ivBack.visibility = if (it == 0) View.GONE else View.VISIBLE
            commitStepFragment()
        })

        // Status codes: 0 = loading, 1 = success, 2 = error
        viewModel.signUpStatus.observe(this, {
            binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            when (it.status) {
                1 -> {
                    startActivity(MainActivity.createIntent(this, R.id.item_camera))
                    finish()
                }
                2 -> {
                    profileSaved = false
                    showToast(getString(R.string.error))
                }
            }
        })
    }

    private fun setupViews() {
        views = arrayOf(
            binding.view1,
            binding.view2,
            binding.view3,
            binding.view4
        )

        binding.ivBack.setOnClickListener {
            // Steps back by one; the coins observer then redraws the dots and swaps the fragment.
            regSharedViewModel.coins.value = regSharedViewModel.coins.value!!.minus(1)
        }

        // Swallows clicks while the loading overlay is shown
        binding.loading.root.setOnClickListener { }
    }

    private fun showToast(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show()
    }

    private fun commitStepFragment() {
        val step = regSharedViewModel.coins.value
        // The tag is the step as text, e.g. step 1 gives "1", so a fragment already held by the
        // manager under that tag is reused instead of rebuilt.
        val tag = step.toString()
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        fragment = if (fragment == null) {
            Log.d(TAG, "$tag not found, creating a new one.")
            // Step 1 maps to AgeFragment and 2 to GenderFragment; every other value, including 0,
            // falls to NameFragment.
            when (step) {
                1 -> {
                    AgeFragment()
                }
                2 -> {
                    GenderFragment()
                }
                else -> {
                    NameFragment()
                }
            }
        } else {
            Log.d(TAG, "$tag found.")
            fragment
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag)
            .addToBackStack(tag).commit()
    }

    fun saveProfile() {
        // Proceeds only when no sign-up is pending and the stored profile has no id.
        if (!profileSaved && keyStorage.profile?.id == null) {
            profileSaved = true
            regSharedViewModel.profile.value!!.run {
                id = AppUtils.getAndroidId(this@OnboardActivity)
                // Defaults: a gender of -1 becomes 1, and an age of 0 becomes a random value from
                // 20 to 55 inclusive.
                if (gender == -1) gender = 1
                if (age == 0) age = (20..55).random()
                regStage = 4
                viewModel.signUp(this)
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never leaves this screen; at step 0 the result is -1 and
        // the step stays unchanged.
        val coins = regSharedViewModel.coins.value!!.minus(1)
        if (coins >= 0)
            regSharedViewModel.coins.value = coins
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardActivityBinding.inflate(layoutInflater).also { setContentView(it.root) }
        regSharedViewModel = ViewModelProvider(this).get(RegSharedViewModel::class.java)
        viewModel =
            ViewModelProvider(this, factory).get(ProfileViewModel::class.java)

        keyStorage.setOnboardingStarted(true)
        keyStorage.setRegistrationStarted(true)
        // Starts loading the Lottie composition from the URL; the returned task is not kept.
        LottieCompositionFactory.fromUrl(this, AppUtils.lottieUrl("random_3_calls_3_messages.json"))

        setupViews()
        observeViewModels()
    }

    override fun onPause() {
        super.onPause()
    }
}
