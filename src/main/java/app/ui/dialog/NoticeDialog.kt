/*
 * Prompts the user to allow notifications: Go asks the host activity to request POST_NOTIFICATIONS
 * and closes, while the close icon only closes. Each creation, including recreation after a
 * configuration change, resets notificationDismissed in preferences to false. On every resume the
 * shimmer starts and the dialog closes itself if the permission is already held; onPause stops the
 * shimmer.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import extensions.applyYellowShimmer
import extensions.hasNotificationPermission
import app.ui.base.BaseDialogFragment
import app.ui.binding.NotificationDisabledDialogBinding
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class NoticeDialog : BaseDialogFragment<NotificationDisabledDialogBinding>(), KodeinAware {

    companion object Factory {
        val tag = NoticeDialog::class.java.simpleName
    }

    override fun getAmplitudeName(): AmplitudeName =
        AmplitudeName.NOTICE_INFORM

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The request goes through the activity, so its result reaches the activity's
     * onRequestPermissionsResult, not this dialog, which is dismissed right after asking.
     */
    private fun onGoClicked(view: View) {
        // 22222 is the request code for the notification permission prompt
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            22222
        )
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyStorage.notificationDismissed = false
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().shimmer.startShimmerAnimation()

        // Checked on every resume, so if the permission already exists when the dialog first shows
        // or comes back to the front, it closes with no input.
        if (requireContext().hasNotificationPermission()){
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {
            this.shimmer.applyYellowShimmer()
            this.ivClose.setOnClickListener(::onCloseClicked)
            this.btnGo.setOnClickListener(::onGoClicked)
        }
    }

    override val kodein by closestKodein()
    private val keyStorage: AppPreferences by instance()
}
