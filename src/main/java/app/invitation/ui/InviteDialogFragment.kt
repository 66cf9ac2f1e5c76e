/*
 * Shows the invite-friends dialog and records in preferences that it was shown. Its button sends
 * the user to one of two invite screens, chosen by whether an invite was already sent.
 * AppPreferences is injected through Kodein from the closest container. The button's shimmer
 * animation runs only while the dialog is resumed.
 */
package app.invitation.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.chat2.AppPreferences
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.ui.binding.InviteFriendsDialogBinding
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.invitation.InviteActivity
import com.sellania.androidapp.ui.invitation.InviteStartActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class InviteDialogFragment : BaseDialogFragment<InviteFriendsDialogBinding>(), KodeinAware {
    override val kodein by closestKodein()
    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.INVITATION_DIALOG

    private val keyStorage: AppPreferences by instance()

    companion object{
        private val TAG = InviteDialogFragment::class.java.simpleName

        fun getTag() = TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set in onCreate, so it is written as soon as the fragment is created, before
        // any view exists or the user acts. A recreated fragment writes it again.
        keyStorage.inviteDialogShowed = true
    }

    override fun onPause() {
        super.onPause()
        // Stopping here pairs with the start in onResume, so the shimmer animates only while the
        // dialog is in the foreground.
        binding.shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        binding.shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            binding.shimmer.applyYellowShimmer()
            ivClose.setOnClickListener { dismiss() }
            clButton.setOnClickListener {
                // When inviteSent is true, InviteActivity opens; otherwise InviteStartActivity
                // opens. In both cases the dialog then dismisses itself.
                if (keyStorage.inviteSent) {
                    startActivity(Intent(requireContext(), InviteActivity::class.java))
                } else {
                    startActivity(Intent(requireContext(), InviteStartActivity::class.java))
                }
                dismiss()
            }
        }
    }
}
