/*
 * Edits one profile field, chosen by the required "type" string extra. onCreate gets a
 * RegSharedViewModel and a factory-built ProfileViewModel, seeds the shared profile, shows the
 * matching fragment and then observes the save status. saveProfile passes the shared profile to
 * ProfileViewModel.updateProfile. The status that follows drives a loading overlay and an error
 * toast, or on success sets RESULT_OK and finishes. setContentView must run before
 * setupLoadingView, which looks up the overlay and adds the fragment.
 */
package com.sellania.androidapp.ui.profile_edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.onboard.profile.AgeFragment
import app.onboard.profile.GenderFragment
import app.onboard.profile.NameFragment
import app.onboard.profile.RegSharedViewModel
import org.kodein.di.generic.instance
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory

class ParameterEditActivity : BaseActivity() {
    /**
     * Kodein resolves this on first read, which happens in onCreate when the ProfileViewModel is
     * built.
     */
    private val factory: ProfileViewModelFactory by instance()
    private lateinit var regSharedViewModel: RegSharedViewModel
    private lateinit var viewModel: ProfileViewModel
    private lateinit var loading: View
    /**
     * Overwritten in onCreate from the extra; the default only matters before that.
     */
    private var editType: String = "name"

    private fun observeViewModel() {
        viewModel.status.observe(this, {
            // status 0: loading, 1: success, 2: error
            loading.visibility = if (it.status == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
            } else if (it.status == 1) {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    private fun setupLoadingView() {
        loading = findViewById(R.id.loading)
        // While the overlay is visible, its listener consumes taps so the controls beneath it
        // can't start a second save.
        loading.setOnClickListener(this::onLoadingClick)
        setupFragment()
    }

    private fun setupFragment() {
        // Any type other than name or age, such as gender, gets the gender fragment.
        val fragment = when (editType) {
            "name" -> {
                // Only the name screen stops the window from resizing or panning for the keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                NameFragment()
            }
            "age" -> {
                AgeFragment()
            }
            else -> {
                GenderFragment()
            }
        }

        // After recreation the fragment manager has already restored a fragment, so the
        // transaction is skipped and the restored one keeps its state instead of being replaced.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    fun saveProfile() {
        // Throws if the shared profile is null; onCreate seeds it before any fragment is shown.
        val profile = regSharedViewModel.profile.value!!
        viewModel.updateProfile(profile)
    }

    private fun onLoadingClick(view: View) {
        //eat clicks
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parameter_edit)
        // Launching without the type extra throws here; createIntent always sets it.
        editType = intent.getStringExtra("type")!!
        regSharedViewModel = ViewModelProvider(this).get(RegSharedViewModel::class.java)
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        // The shared profile starts as an empty Profile(). It is seeded from the stored one before
        // the fragments read it, unless a retained view model already holds it after a
        // configuration change. A missing stored profile throws.
        if (regSharedViewModel.profile.value?.id.isNullOrEmpty()) {
            regSharedViewModel.profile.value = keyStorage.profile!!
        }

        setupLoadingView()
        observeViewModel()
    }

    override fun getScreenTitle(): AmplitudeName {
        // Unlike setupFragment, an unrecognised type maps to ONBOARD_DONE rather than to the
        // gender screen's name.
        return when (editType) {
            "name" -> {
                AmplitudeName.ONBOARD_NAME
            }
            "age" -> {
                AmplitudeName.ONBOARD_AGE
            }
            "gender" -> {
                AmplitudeName.ONBOARD_GENDER
            }
            else -> {
                AmplitudeName.ONBOARD_DONE
            }
        }
    }

    companion object Launcher {
        private val logTag = ParameterEditActivity::class.java.simpleName

        /**
         * The type should be "name", "age" or "gender", the values matched in setupFragment and
         * getScreenTitle.
         */
        fun createIntent(context: Context, type: String): Intent {
            val intent = Intent(context, ParameterEditActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }
    }
}
