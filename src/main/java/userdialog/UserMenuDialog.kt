/*
 * Base menu for a user: the user is read from the arguments, and the host activity serves as
 * listener. Hide and report each call the listener and then dismiss; subclasses reuse that wiring
 * through setupActions with their own layouts.
 */
package userdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.BlockReportDialogBinding
import com.sellania.androidapp.data.model.User

/** The user menu: hide the user, or go on to report them. The host activity is a UserActionListener. */
open class UserMenuDialog : DialogFragment() {

    /**
     * Read anew from the arguments on each access; it throws when the dialog was not made through
     * newInstance or with the same key.
     */
    protected val user: User get() = requireArguments().getSerializable(USER) as User

    /**
     * Looked up at each click, so it is null when the fragment is detached or the activity does
     * not implement the interface; then the click only dismisses.
     */
    protected val listener: UserActionListener? get() = activity as? UserActionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BlockReportDialogBinding.inflate(inflater, container, false)
        setupActions(binding.tvHide, binding.tvReport)
        return binding.root
    }

    /**
     * Protected so subclasses can bind the same two actions to views from their own bindings.
     */
    protected fun setupActions(hide: TextView, report: TextView) {
        hide.setOnClickListener {
            listener?.onUserAction(user)
            dismiss()
        }
        report.setOnClickListener {
            listener?.onUserOptionsClicked(user)
            dismiss()
        }
    }

    companion object {
        const val USER = "user"
        const val TAG = "UserMenuDialog"

        fun newInstance(user: User): UserMenuDialog = UserMenuDialog().apply {
            arguments = Bundle().apply { putSerializable(USER, user) }
        }
    }
}
