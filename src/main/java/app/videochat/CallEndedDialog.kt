/*
 * Shows a dialog with a user's avatar and name under a shimmer effect, and lets the viewer follow
 * that user and open a chat with them. The dialog must be built through newInstance, which stores
 * the User that onCreate reads back before either view model is created. The follow button sends a
 * follow request and asks ChatViewModel to create a chat. observeChatState then shows the loading
 * overlay, shows an error toast, or closes the host activity and opens ChatActivity. Every exit
 * also finishes the host activity.
 */
package app.videochat

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.chat.ChatActivity
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import extensions.applyYellowShimmer
import app.ui.base.BaseDialogFragment
import app.ui.binding.ChatEndedUserDialogBinding
import app.util.ImageLoader
import userdetail.UserDetailViewModel
import userdetail.UserDetailViewModelFactory
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CallEndedDialog : BaseDialogFragment<ChatEndedUserDialogBinding>(), KodeinAware {

    override val kodein by kodein()

    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val userDetailViewModelFactory: UserDetailViewModelFactory by instance()

    private lateinit var user: User
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var userDetailViewModel: UserDetailViewModel

    override fun getAmplitudeName(): AmplitudeName = AmplitudeName.VIDEO_CHAT_ENDED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back presses and outside taps do nothing, so the only ways out are
        // the close button and a successful chat creation.
        isCancelable = false
        // This only works when the arguments were set by newInstance under the same "extra" key;
        // otherwise requireArguments or the cast throws.
        user = requireArguments().getSerializable("extra") as User
        chatViewModel = ViewModelProvider(this, chatViewModelFactory)[ChatViewModel::class.java]
        userDetailViewModel = ViewModelProvider(this, userDetailViewModelFactory)[UserDetailViewModel::class.java]
    }

    /**
     * The shimmer animation is stopped here and restarted in onResume, so it runs only while the
     * dialog is in the foreground.
     */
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

        with(requireBinding()) {
            applyYellowShimmer(shimmer)

            // An empty avatar string falls back to the bundled default photo instead of loading a
            // URL.
            if (user.avatar.isNotEmpty()) ImageLoader.loadUrl(ivPhoto, user.avatar)
            else ivPhoto.setImageResource(R.drawable.ic_default_photo)
            tvName.text = user.name.toString()

            // Closing also finishes the host activity, so the screen behind the dialog goes away
            // too.
            ivCloseDialog.setOnClickListener { dismiss(); requireActivity().finish() }
            // Consumes clicks while the loading overlay is shown
            loading.root.setOnClickListener { }
            // A single tap starts both the follow request and chat creation, and only the chat
            // result is observed.
            btnFollow.setOnClickListener {
                userDetailViewModel.follow(user.id, true)
                chatViewModel.createChat(user)
            }

            observeChatState()
        }
    }

    private fun observeChatState() {
        // The observer is tied to this dialog's lifecycle, so results stop arriving once the
        // dialog is destroyed.
        chatViewModel.createChatResult.observe(this) {
            // Status 0: loading, 1: success, 2: error
            requireBinding().loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            if (it.status == 2) {
                App.showToast(requireContext(), getString(R.string.error))
            } else if (it.status == 1) {
                openChatAndFinish()
            }
        }
    }

    private fun openChatAndFinish() {
        // The host activity is given RESULT_CANCELED before it finishes, and then ChatActivity is
        // started for the same user id.
        dismiss(); requireActivity().setResult(Activity.RESULT_CANCELED); requireActivity().finish()
        startActivity(ChatActivity.createIntent(requireContext(), user.id))
    }

    companion object {
        private val TAG: String = CallEndedDialog::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * The user is put into the Bundle under "extra", the key that onCreate reads back.
         */
        fun newInstance(user: User): CallEndedDialog {
            val dialog = CallEndedDialog()
            val args = Bundle()
            args.putSerializable("extra", user)
            dialog.arguments = args
            return dialog
        }
    }
}
