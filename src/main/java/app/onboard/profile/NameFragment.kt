/*
 * Screen where the user picks a display name, during onboarding or while editing the profile. It
 * reads and writes the Profile in an activity-scoped RegSharedViewModel, so the host activity and
 * this fragment share the same object. bindViews wires the name field, the paired Continue and
 * disabled buttons and, under OnboardActivity only, a clickable terms and privacy line and a
 * generated placeholder name. Pressing Continue stores the trimmed name in the shared profile and
 * asks the host activity to save it. The view model must be fetched in onCreate before
 * onViewCreated calls bindViews.
 */
package app.onboard.profile

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import extensions.applyYellowShimmer
import app.ui.base.BaseFragment
import app.ui.binding.OnboardNameBinding
import app.util.AppUtils
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.ui.onboard.OnboardActivity
import com.sellania.androidapp.ui.privacy.PrivacyActivity
import com.sellania.androidapp.ui.profile_edit.ParameterEditActivity

class NameFragment : BaseFragment<OnboardNameBinding>() {

    private lateinit var regSharedViewModel: RegSharedViewModel
    /**
     * Generated onboarding name, kept so the focus listener can tell it apart from text the user
     * typed.
     */
    private var lastAutoName = ""

    private fun bindViews() {
        with(requireBinding()) {
            // The legal text is built only during onboarding; under other hosts tvPrivacy keeps
            // its layout content.
            if (requireActivity() is OnboardActivity) {
                val builder = SpannableStringBuilder()
                builder.append(getString(R.string.splash_privacy_1)).append(" ")

                val privacy = getString(R.string.settings_privacy)
                val terms = getString(R.string.splash_privacy_terms)

                // The terms link opens PrivacyActivity with argument 1 and the privacy link below
                // uses 0; a newline puts the two links on separate lines.
                AppUtils.appendClickableLink(
                    requireActivity(), builder, terms,
                    PrivacyActivity.createIntent(requireContext(), 1)
                )

                builder.append("\n")
                builder.append(getString(R.string.splash_privacy_2)).append(" ")

                AppUtils.appendClickableLink(
                    requireActivity(), builder, privacy,
                    PrivacyActivity.createIntent(requireContext(), 0)
                )

                builder.append(".")

                // Without LinkMovementMethod the clickable spans would be drawn but would not
                // react to taps.
                tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
                tvPrivacy.setText(builder, TextView.BufferType.SPANNABLE)
            }

            shimmer.applyYellowShimmer()

            // Non-null because RegSharedViewModel seeds the LiveData with a Profile; the !! throws
            // only if a null is stored later.
            val profile = regSharedViewModel.profile.value!!

            // The watcher is added before the setText calls below, so each of them also runs
            // afterTextChanged.
            etName.addTextChangedListener(NameTextWatcher(this))

            // Clears the generated name as soon as the user starts editing it
            etName.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && etName.text.toString() == lastAutoName) {
                    etName.setText("")
                }
            }

            etName.setText(profile.name)

            // These lines run after the watcher has fired for profile.name, so the three-character
            // rule decides the initial state; e.g. a stored name "Al" shows the disabled button,
            // although the watcher alone would show Continue.
            btnContinue.isVisible = profile.name.length >= 3
            btnDisabled.isVisible = profile.name.length < 3

            btnContinue.setOnClickListener {
                // The same Profile instance is changed and then reassigned, so LiveData observers
                // are notified.
                profile.name = etName.text.toString().trim()
                regSharedViewModel.profile.value = profile

                // The host must be ParameterEditActivity or OnboardActivity; any other host fails
                // the cast in the else branch.
                if (requireActivity() is ParameterEditActivity) {
                    (requireActivity() as ParameterEditActivity).saveProfile()
                } else {
                    AppUtils.hideKeyboard(requireActivity())
                    (requireActivity() as OnboardActivity).saveProfile()
                }
            }

            if (requireActivity() is OnboardActivity) {
                // Random five-digit suffix from 10000 to 99999 inclusive, e.g. User_48213; setting
                // it fires the watcher again, so Continue becomes visible.
                lastAutoName = "User_${(10000..99999).random()}"
                etName.setText(lastAutoName)
            }
        }
    }

    /**
     * Reads the text from the binding rather than from the Editable, and enables Continue for any
     * non-blank trimmed name; e.g. three spaces trim to an empty string and show the disabled
     * button.
     */
    private class NameTextWatcher(private val views: OnboardNameBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val name = views.etName.text.toString().trim()

            views.btnContinue.isVisible = name.length >= 1
            views.btnDisabled.isVisible = name.length < 1
        }
    }

    override fun getAmplitudeName(): AmplitudeName {
        val profile = regSharedViewModel.profile.value!!

        // A profile with no id yet is reported as the onboarding name screen; any other profile
        // reports EMPTY.
        return if (profile.id.isEmpty()) AmplitudeName.ONBOARD_NAME else AmplitudeName.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared with the host.
        regSharedViewModel = ViewModelProvider(requireActivity()).get(RegSharedViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume, so the animation runs only while the fragment is resumed.
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()

        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }
}
