/*
 * Lets the user pick man or woman on two cards and writes the choice into the shared profile.
 * setupViews loads the stored gender and uses the fragment as the one click listener for both
 * cards and the continue button. Every change goes through updateViews, which restyles the cards
 * and shows either the active or the disabled button. Continue saves through whichever of the two
 * known host activities holds the fragment.
 */
package app.onboard.profile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import extensions.applyYellowShimmer
import app.ui.base.BaseFragment
import app.ui.binding.FragmentOnboardGenderBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.onboard.OnboardActivity
import com.sellania.androidapp.ui.profile_edit.ParameterEditActivity

class GenderFragment : BaseFragment<FragmentOnboardGenderBinding>(), View.OnClickListener {
    private lateinit var regSharedViewModel: RegSharedViewModel
    // 1 - man, 2 - woman, -1 - not chosen yet
    private var gender = -1
    private var selectedColor: Int = 0
    private var unselectedColor: Int = 0
    /**
     * Needs onCreate first for the lateinit model; an empty profile id selects the onboarding
     * event name.
     */
    override fun getAmplitudeName(): AmplitudeName {
        return if (regSharedViewModel.profile.value!!.id.isEmpty()) AmplitudeName.ONBOARD_GENDER
               else AmplitudeName.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regSharedViewModel = ViewModelProvider(requireActivity()).get(RegSharedViewModel::class.java)
        // Colours are resolved once here so styleLayout need not look them up on each change.
        selectedColor = ContextCompat.getColor(requireContext(), R.color.purple)
        unselectedColor = ContextCompat.getColor(requireContext(), R.color.gray)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        val shimmer = requireBinding().shimmer
        applyYellowShimmer(shimmer)

        // Replaces the -1 start with the profile value, so a stored choice appears preselected.
        gender = regSharedViewModel.profile.value!!.gender
        requireBinding().btnContinue.setOnClickListener(this)
        requireBinding().flWoman.setOnClickListener(this)
        requireBinding().flMan.setOnClickListener(this)
        updateViews()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.flMan -> {
                gender = 1
                updateViews()
            }

            R.id.flWoman -> {
                gender = 2
                updateViews()
            }

            R.id.btnContinue -> {
                // Changes the shared profile instance in place, then passes that same instance to
                // profile.setValue.
                regSharedViewModel.profile.value!!.apply {
                    this.gender = this@GenderFragment.gender
                    regSharedViewModel.profile.setValue(this)
                }
                // Any host other than these two activities makes the cast throw
                // ClassCastException.
                if (requireActivity() is ParameterEditActivity) {
                    (requireActivity() as ParameterEditActivity).saveProfile()
                } else {
                    (requireActivity() as OnboardActivity).saveProfile()
                }
            }
        }
    }

    private fun updateViews() {
        requireBinding().flMan.styleLayout(gender == 1)
        requireBinding().flWoman.styleLayout(gender == 2)
        // Exactly one of the two buttons is visible; the disabled one shows only while gender is
        // -1.
        requireBinding().btnContinue.isVisible = gender != -1
        requireBinding().btnDisabled.isVisible = gender == -1
    }

    private fun FrameLayout.styleLayout(selected: Boolean) {
        val color: Int
        if (selected) {
            setBackgroundResource(R.drawable.bg_white_border_purple_1_radius_8)
            color = selectedColor
        }
        else {
            setBackgroundResource(R.drawable.bg_white_radius_8)
            color = unselectedColor
        }
        // Shadow colours exist from API 28; older versions get only the background change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = color
            outlineSpotShadowColor = color
        }
    }

    /**
     * The shimmer runs only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }
}
