/*
 * Shows a cancelable dialog that reports AmplitudeName.SWIPE_UP and closes when its root layout is
 * tapped.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import com.sellania.androidapp.data.model.AmplitudeName
import app.ui.binding.SwipeUpDialogBinding

class SwipeUpDialog : BaseDialogFragment<SwipeUpDialogBinding>() {
//region VARIABLES & PROPERTIES
	companion object {
		val TAG: String = SwipeUpDialog::class.java.simpleName
	}

//endregion

	override fun getAmplitudeName(): AmplitudeName {
		return AmplitudeName.SWIPE_UP
	}

//region LYFECYCLE FUNCTIONS
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Being cancelable lets back presses and outside touches close the dialog, in addition to
		// the root-layout tap.
		isCancelable = true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		requireBinding().llRoot.setOnClickListener { dismiss() }
	}

	//endregion
}
