/*
 * Shows a retry prompt after a failed premium purchase. Its continue button runs the callback
 * given to the constructor and then closes the dialog, while the background and the close icon
 * only close it. The yellow shimmer is styled once the view exists, animates while the dialog is
 * resumed and stops on pause.
 */
package com.sellania.androidapp.ui.premium

import android.os.Bundle
import android.view.View
import app.ui.base.BaseDialogFragment
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.ui.binding.PremiumFailedDialogBinding
import extensions.applyYellowShimmer

/**
 * The callback defaults to a no-op, so a dialog built without one simply closes on continue.
 */
class FailedPremiumDialog(private var function: (() -> Unit) = {}) : BaseDialogFragment<PremiumFailedDialogBinding>(), View.OnClickListener {

    companion object {
        val TAG: String = FailedPremiumDialog::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

    private fun setupViews() {
        requireBinding().btnContinue.setOnClickListener(this)
        requireBinding().viewBg.setOnClickListener(this)
        requireBinding().ivClose.setOnClickListener(this)

        requireBinding().shimmer.applyYellowShimmer()
    }

    override fun getAmplitudeName() = AmplitudeName.PREMIUM_DIALOG_FAILED

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinue -> {
                function.invoke()
                dismiss()
            }

            R.id.viewBg, R.id.ivClose -> {
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setThemeRes(R.style.MyDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()

        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

}
