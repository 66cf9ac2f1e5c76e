/*
 * Shows a dialog that offers to show an ad. The shimmer runs only between onResume and onPause.
 * The close icon just dismisses the dialog. The go button asks the host MainActivity to show ads
 * and then dismisses the dialog.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.chat2.AppPreferences
import app.ui.binding.WatchAdsDialogBinding
import app.call.socket.RtcClient
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class WatchAdsDialog : BaseDialogFragment<WatchAdsDialogBinding>(), KodeinAware {

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.WATCH_ADS_DIALOG

    companion object {

        private val TAG = WatchAdsDialog::class.java.simpleName

        fun getTag() = TAG
    }

    override fun onPause() {
        super.onPause()
        // This stops what onResume started, so the animation does not run while the dialog is
        // paused.
        b.shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        b.shimmer.startShimmerAnimation()
    }

    override val kodein by kodein()

    private val keyStorage: AppPreferences by instance()
    private val rtcHelper: RtcClient by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(b) {
            shimmer.applyYellowShimmer()
            ivClose.setOnClickListener(::onCloseClicked)
            btnGo.setOnClickListener(::onGoClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * This casts the host to MainActivity, so any other host makes the click throw. The dialog is
     * dismissed only after watchAds returns.
     */
    private fun onGoClicked(view: View) {
        (requireActivity() as MainActivity).watchAds()
        dismiss()
    }
}
