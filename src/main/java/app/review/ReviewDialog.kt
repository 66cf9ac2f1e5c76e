/*
 * Shows a review prompt whose shimmer effect runs only while the dialog is resumed. Tapping the
 * submit row asks AppUtils to request a review for the host activity and then closes the dialog.
 * Tapping the not-now text only closes it.
 */
package app.review

import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import com.sellania.androidapp.data.model.AmplitudeName
import app.ui.binding.ReviewDialogBinding
import extensions.applyYellowShimmer
import app.util.AppUtils

class ReviewDialog : BaseDialogFragment<ReviewDialogBinding>() {
//region VARIABLES & PROPERTIES
	companion object {
		val TAG: String = ReviewDialog::class.java.simpleName
		fun getTag() = TAG
	}

//endregion

	override fun getAmplitudeName(): AmplitudeName {
		return AmplitudeName.REVIEW
	}

//region LYFECYCLE FUNCTIONS
	override fun onPause() {
		super.onPause()

		// This stops the animation that onResume starts, so the shimmer runs only between resume
		// and pause.
		requireBinding().shimmer.stopShimmerAnimation()
	}

	override fun onResume() {
		super.onResume()

		requireBinding().shimmer.startShimmerAnimation()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val binding = requireBinding()

		binding.tvNotNow.setOnClickListener {
			dismiss()
		}

		binding.rlSubmit.setOnClickListener {
			AppUtils.requestReview(requireActivity())
			dismiss()
		}

		// The shimmer look is set once here, before onResume first starts the animation.
		binding.shimmer.applyYellowShimmer()
	}

	//endregion
}
