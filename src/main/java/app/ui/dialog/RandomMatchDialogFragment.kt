/*
 * Shows a random-match offer that cannot be cancelled. Pressing its button starts a search in the
 * host activity if camera and audio permissions are held; otherwise it opens
 * PermissionDialogFragment with no user. The offer closes in both cases.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import extensions.applyYellowShimmer
import extensions.hasCameraAndAudioPermission
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogRandomMatchBinding
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.search.SearchActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class RandomMatchDialogFragment : BaseDialogFragment<DialogRandomMatchBinding>(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()
    private val rtcHelper: RtcClient by instance()

    companion object {
        private val TAG = RandomMatchDialogFragment::class.java.simpleName
        fun getTag() = TAG
    }

    override fun getAmplitudeName() = AmplitudeName.RANDOM_MATCH_DIALOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared as soon as the dialog is created, so the flag resets even if the button is never
        // pressed.
        keyStorage.needShowRandomMatch = false
        // Back presses and outside taps do not close the dialog; btnGo is the only way out.
        isCancelable = false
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

        requireBinding().apply {

            shimmer.applyYellowShimmer()

            btnGo.setOnClickListener {
                if (requireContext().hasCameraAndAudioPermission()) {
                    // For any other host activity, no search starts, but the dialog still
                    // dismisses.
                    when (val it = requireActivity()) {
                        is MainActivity -> it.startRandomSearch()
                        is SearchActivity -> it.startSearching()
                    }
                } else {
                    // With a null user, PermissionDialogFragment calls startRandomSearch on
                    // MainActivity once permissions are granted; under SearchActivity it only
                    // dismisses.
                    PermissionDialogFragment.newInstance(null).show(
                        requireActivity().supportFragmentManager,
                        PermissionDialogFragment.getTag())
                }

                // The permission dialog was already shown on the activity's fragment manager, so
                // dismissing this one leaves it open.
                dismiss()
            }
        }
    }
}
