/*
 * Shows a dialog that prompts the user to update the app, and the user cannot cancel it. The
 * shimmer animation is started in onResume and stopped in onPause, so it runs only while the
 * dialog is in the foreground. The close icon is made invisible, so the update button is the
 * visible action. That button hands the work to the host MainActivity.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.chat2.AppPreferences
import app.ui.binding.UpdateDialogBinding
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class UpdateDialog : BaseDialogFragment<UpdateDialogBinding>(), KodeinAware {

    companion object {

        private val TAG = UpdateDialog::class.java.simpleName

        fun getTag() = TAG
    }

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.UPDATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the start in onResume, so the animation does not keep running while the
        // dialog is paused.
        b.shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        b.shimmer.startShimmerAnimation()
    }

    override val kodein by kodein()
    private val keyStorage: AppPreferences by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(b) {
            shimmer.applyYellowShimmer()
            // INVISIBLE keeps the icon's layout space but hides it, and an invisible view receives
            // no taps.
            ivClose.visibility = View.INVISIBLE
            ivClose.setOnClickListener(::onCloseClicked)
            btnGo.setOnClickListener(::onGoClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The cast throws if the host is not MainActivity. The dialog stays open after the call.
     */
    private fun onGoClicked(view: View) {
        (requireActivity() as MainActivity).startUpdate()
    }
}
