/*
 * A UserMenuDialog with another layout: it keeps the parent's user and listener, adds a close
 * button, and passes its own hide and report views to setupActions.
 */
package userdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogBlockBinding
import com.sellania.androidapp.data.model.User

/** The profile's hide and report card, with a close button. */
class ProfileDialog : UserMenuDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBlockBinding.inflate(inflater, container, false)
        binding.ivClose.setOnClickListener { dismiss() }
        setupActions(binding.tvHide, binding.tvReport)
        return binding.root
    }

    companion object {
        const val TAG = "ProfileDialog"

        /**
         * The user goes under the parent's USER key, because the inherited user getter reads that
         * key.
         */
        fun newInstance(user: User): ProfileDialog = ProfileDialog().apply {
            arguments = Bundle().apply { putSerializable(USER, user) }
        }
    }
}
