package restriction

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sellania.androidapp.R

/**
 * Tells the user that streams blocked them (true) or that they blocked the stream user (false),
 * so the message is not sent.
 */
class StreamBlockedDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val youBlocked = requireArguments().getBoolean("extra")
        return AlertDialog.Builder(requireContext())
            .setMessage(if (youBlocked) R.string.stream_you_blocked else R.string.stream_user_blocked)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        val TAG: String = StreamBlockedDialog::class.java.simpleName

        fun newInstance(youBlocked: Boolean): StreamBlockedDialog {
            return StreamBlockedDialog().apply {
                arguments = Bundle().apply { putBoolean("extra", youBlocked) }
            }
        }
    }
}
