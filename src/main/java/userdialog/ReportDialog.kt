/*
 * Lists the report reasons for the user passed to newInstance. Tapping any of the six reason views
 * sends that view's text to the host activity and closes the dialog.
 */
package userdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.ReportDialogBinding
import com.sellania.androidapp.data.model.User

/** The report reasons: the reason tapped is handed to the host as the report text. */
class ReportDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReportDialogBinding.inflate(inflater, container, false)
        // requireArguments throws unless the dialog was made by newInstance.
        val user = requireArguments().getSerializable(UserMenuDialog.USER) as User
        val onReason = View.OnClickListener { v ->
            (activity as? UserActionListener)?.onReportSubmitted(user, (v as TextView).text.toString())
            dismiss()
        }
        // All six reason views share one click handler; the report text comes from the view that
        // was tapped.
        listOf(binding.cl18, binding.clAbusive, binding.clFake, binding.clPhysicalHarm, binding.clSelling,
            binding.clSexually).forEach { it.setOnClickListener(onReason) }
        return binding.root
    }

    companion object {
        const val TAG = "ReportDialog"

        /**
         * Returns the same TAG constant for callers that use a function.
         */
        fun getTag() = TAG

        fun newInstance(user: User): ReportDialog = ReportDialog().apply {
            arguments = Bundle().apply { putSerializable(UserMenuDialog.USER, user) }
        }
    }
}
