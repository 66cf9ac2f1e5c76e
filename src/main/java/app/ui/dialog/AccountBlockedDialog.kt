/*
 * Shows a dialog that tells the user their account is blocked, and the user cannot cancel it.
 * newInstance puts a restricted flag into the fragment arguments. onCreate reads that flag back,
 * and onViewCreated uses it to choose the message text. The OK button always dismisses the dialog.
 * When the host is VideoCallActivity, it first finishes that activity and opens MainActivity as
 * the root of a new task.
 */
package app.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.chat2.AppPreferences
import app.ui.binding.ProfileRestrictedDialogBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AccountBlockedDialog : BaseDialogFragment<ProfileRestrictedDialogBinding>(), KodeinAware {

    companion object {

        val TAG: String = AccountBlockedDialog::class.java.simpleName

        fun getTag() = TAG

        /**
         * The flag travels in the arguments Bundle so it survives fragment recreation, and
         * onCreate reads it under the same "extra" key.
         */
        fun newInstance(restricted: Boolean = false) = AccountBlockedDialog().apply {
            arguments = Bundle().apply {
                putBoolean("extra", restricted)
            }
        }
    }

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.ACCOUNT_BLOCKED

    private var isRestricted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close it, so the OK button is the only way out.
        isCancelable = false
        isRestricted = requireArguments().getBoolean("extra")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override val kodein by kodein()

    private val keyStorage: AppPreferences by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        b.shimmer.applyYellowShimmer()
        // When the flag is false, the text from the layout stays as it is.
        if (isRestricted) {
            b.tvText.text = getString(R.string.d_profile_restricted_ban)
        }
        b.btnOk.setOnClickListener(::onOkClicked)
    }

    private fun onOkClicked(view: View) {
        // From any other host activity, the click only dismisses the dialog.
        if (requireActivity() is VideoCallActivity) {
            requireActivity().finish()
            // Restart MainActivity in a fresh task
            Intent(requireContext(), MainActivity::class.java).also {
                // CLEAR_TASK only takes effect together with NEW_TASK. Together they clear the
                // existing task before MainActivity starts, so the back stack holds just
                // MainActivity.
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(it)
            }
        }
        dismiss()
    }
}
