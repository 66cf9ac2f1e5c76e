/*
 * Lets the user pick an age from 18 to 80 on a horizontal snapping list and stores it in the
 * shared profile, with list position = age - 18. onCreate takes the starting age from the profile
 * or uses 20. setupAgePicker turns that age into a position, scrolls there and moves the highlight
 * whenever scrolling settles. The continue button writes the age back, then either saves through
 * ParameterEditActivity or adds one to coins.
 */
package app.onboard.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import extensions.applyYellowShimmer
import extensions.dpToPx
import extensions.getScreenWidth
import app.ui.base.BaseFragment
import app.ui.binding.OnboardAgeBinding
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.profile_edit.ParameterEditActivity
import com.sellania.androidapp.view.OffsetItemDecoration

class AgeFragment : BaseFragment<OnboardAgeBinding>() {
    /**
     * 63 entries, ages 18 to 80. The adapter outlives view recreation, so setupAgePicker resets
     * its selection and animation flag.
     */
    private val ageAdapter = AgeAdapter(Array(63) {it + 18})
    private var selectedAge = 0
    private lateinit var regSharedViewModel: RegSharedViewModel

    override fun getAmplitudeName(): AmplitudeName {
        // Needs onCreate to have run, since regSharedViewModel is lateinit; an empty profile id
        // selects the onboarding event name.
        return if (regSharedViewModel.profile.value!!.id.isEmpty()) AmplitudeName.ONBOARD_AGE
               else AmplitudeName.EMPTY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regSharedViewModel = ViewModelProvider(requireActivity()).get(RegSharedViewModel::class.java)
        // On a fresh instance selectedAge is 0, so the fallback to 20 always applies when the
        // profile age is 0.
        if (regSharedViewModel.profile.value!!.age != 0) {
            selectedAge = regSharedViewModel.profile.value!!.age
        }
        else if (selectedAge == 0){
            selectedAge = 20
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAgePicker()
    }

    private fun setupAgePicker() {
        val shimmer = requireBinding().shimmer
        applyYellowShimmer(shimmer)
        val profile = regSharedViewModel.profile.value!!
        // Assumes the age lies in 18..80; for example 25 gives position 7. The fallback 2 is the
        // position of age 20, matching the onCreate default.
        val pos = if (selectedAge != 0) selectedAge - 18 else 2
        ageAdapter.selectedAge = pos
        // Lets the pulse play again in the new view.
        ageAdapter.animating = false
        requireBinding().rv.adapter = ageAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireBinding().rv.layoutManager = layoutManager
        requireBinding().rv.addItemDecoration(OffsetItemDecoration(requireContext()))
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireBinding().rv)
        // Places the selected item's start 50 dp left of the screen centre.
        layoutManager.scrollToPositionWithOffset(pos, getScreenWidth(requireContext())/ 2 - 50.dpToPx())
        requireBinding().rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Locks the listener object itself, not the fragment.
                synchronized(this) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The snap helper has settled an item under the centre, and its position
                        // becomes the selection; for example position 12 gives age 30.
                        val centerView = snapHelper.findSnapView(recyclerView.layoutManager)
                        if (centerView != null) {
                            val position = layoutManager.getPosition(centerView)
                            selectedAge = 18 + position
                            val prev = ageAdapter.selectedAge
                            ageAdapter.selectedAge = position
                            // Rebinding both items moves the highlight and schedules the pulse
                            // check for the new one.
                            if (prev >= 0) {
                                ageAdapter.notifyItemChanged(prev)
                            }
                            ageAdapter.notifyItemChanged(position)
                            requireBinding().btnContinue.isVisible = true
                            requireBinding().btnDisabled.isVisible = false
                        }
                    }
                }
            }
        })
        // After onCreate selectedAge is never 0, so the button is shown before any scroll.
        if (selectedAge != 0) {
            requireBinding().btnContinue.isVisible = true
            requireBinding().btnDisabled.isVisible = false
        }
        requireBinding().btnContinue.setOnClickListener {
            // profile is the instance read when the picker was set up; it is changed and then set
            // back as the value.
            profile.age = selectedAge
            regSharedViewModel.profile.setValue(profile)
            if (requireActivity() is ParameterEditActivity) {
                (requireActivity() as ParameterEditActivity).saveProfile()
            } else {
                // coins must already hold a value, or the !! throws.
                regSharedViewModel.coins.setValue(regSharedViewModel.coins.value!! + 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()
    }
}
