/*
 * Shows a dialog that asks for camera, microphone and notification permissions, puts a check icon
 * on each one that is granted, and hands control back to the host activity once enough of them are
 * granted. Tapping a row requests that one permission. Tapping the root requests every missing
 * permission and sets forcedCheck, which loosens the condition for going on. After each request, a
 * one-second Timer keeps posting updateStatus through the handler, onResume posts one extra
 * refresh, and onPause cancels the timer. updateStatus picks the next step from the user argument
 * and the host activity type, then dismisses.
 */
package app.ui.dialog

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import app.call.socket.RtcClient
import app.chat2.AppPreferences
import storage.MainRepository
import extensions.applyYellowShimmer
import extensions.hasCameraPermission
import extensions.hasNotificationPermission
import extensions.hasRecordAudioPermission
import app.ui.base.BaseDialogFragment
import app.ui.binding.PermissionDialogBinding
import app.util.AppUtils
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.ui.outgoing_call.OutgoingCall2Activity
import com.sellania.androidapp.ui.stream.StreamFlowActivity
import com.sellania.androidapp.ui.video_call.VideoCallActivity
import java.util.Timer
import java.util.TimerTask
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import org.kodein.di.generic.instance

class PermissionDialogFragment : BaseDialogFragment<PermissionDialogBinding>(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    private val keyStorage: AppPreferences by instance()
    private val mainRepository: MainRepository by instance()
    private val rtcHelper: RtcClient by instance()

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Set only by a tap on the root and never reset, so from then on updateStatus may go on
     * without notification permission.
     */
    private var forcedCheck = false
    private var user: User? = null

    /**
     * Makes sure the balance notification is shown at most once per fragment instance, even though
     * updateStatus runs every second.
     */
    private var analyticsSent = false

    /**
     * Timer callbacks run on a background thread, so posting through this handler moves
     * updateStatus onto the looper of the thread that created the fragment; the !! throws if that
     * thread has no looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    companion object {
        val TAG: String = PermissionDialogFragment::class.java.simpleName
        fun getTag() = TAG

        // A null user makes updateStatus take the random-search or video-call branch instead of
        // calling a specific user.
        fun newInstance(user: User? = null) = PermissionDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("extra", user)
            }
        }
    }

    /**
     * Can be called repeatedly; clearing the fields lets startTimer build a fresh Timer, because a
     * cancelled Timer cannot be scheduled again.
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null

        timerTask?.cancel()
        timerTask = null
    }

    override fun getAmplitudeName() = AmplitudeName.PERMISSION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = requireArguments().getSerializable("extra") as User?
    }

    // Re-checks the permission state every second while permissions are being requested
    private fun startTimer() {
        // The null check makes repeated requests share one timer instead of stacking several.
        if (timer == null) {
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    scheduleRefresh()
                }
            }
            // The first check runs after one second and then repeats every second until onPause
            // calls stopTimer.
            timer!!.schedule(timerTask, 1000, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        requireBinding().shimmer.stopShimmerAnimation()
        stopTimer()
    }

    override fun onResume() {
        super.onResume()
        // Picks up changes made while the dialog was paused, such as in system settings, without
        // waiting for a timer tick.
        scheduleRefresh()
        requireBinding().shimmer.startShimmerAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply {

            shimmer.applyYellowShimmer()

            rlCamera.setOnClickListener {
                if (!requireContext().hasCameraPermission()) {
                    // The request goes through the activity, so the result is delivered there;
                    // this fragment learns the outcome only by polling in updateStatus.
                    requestPermissions(listOf(Manifest.permission.CAMERA), 7777)
                }
            }
            rlMicrophone.setOnClickListener {
                if (!requireContext().hasRecordAudioPermission()) {
                    requestPermissions(listOf(Manifest.permission.RECORD_AUDIO), 6666)
                }
            }
            rlNotifications.setOnClickListener {
                if (!requireContext().hasNotificationPermission()) {
                    requestPermissions(listOf(Manifest.permission.POST_NOTIFICATIONS), 2222)
                }
            }

            root.setOnClickListener {
                // For example, with camera and microphone granted and notifications denied, a tap
                // sets this flag and requests POST_NOTIFICATIONS; the next updateStatus goes on
                // even if the user refuses.
                forcedCheck = true
                val cameraPermission = requireContext().hasCameraPermission()
                val microphonePermission = requireContext().hasRecordAudioPermission()
                val notificationPermission = requireContext().hasNotificationPermission()

                val permissions = mutableListOf<String>()
                if (!cameraPermission) permissions.add(Manifest.permission.CAMERA)
                if (!microphonePermission) permissions.add(Manifest.permission.RECORD_AUDIO)
                if (!notificationPermission) permissions.add(Manifest.permission.POST_NOTIFICATIONS)

                if (permissions.isNotEmpty()) {
                    requestPermissions(permissions, 9999)
                } else {
                    // This branch closes without calling the host activity.
                    dismiss()
                }
            }
        }
    }

    private fun requestPermissions(permissions: List<String>, code: Int) {
        ActivityCompat.requestPermissions(requireActivity(), permissions.toTypedArray(), code)
        startTimer()
    }

    private fun setStatusIcon(image: ImageView?) {
        image?.setImageResource(R.drawable.ic_checked2)
    }

    private fun scheduleRefresh() {
        handler.post {
            updateStatus()
        }
    }

    private fun updateStatus() {
        // Posted runnables can run after the fragment detaches; if getBinding() returns null, the
        // icon updates are simply skipped.
        if (context != null) {
            val cameraPermission = requireContext().hasCameraPermission()
            val microphonePermission = requireContext().hasRecordAudioPermission()
            val notificationPermission = requireContext().hasNotificationPermission()

            if (cameraPermission) setStatusIcon(getBinding()?.ivCameraStatus)
            if (microphonePermission) setStatusIcon(getBinding()?.ivMicrophoneStatus)
            if (notificationPermission) {
                setStatusIcon(getBinding()?.ivNotificationStatus)
                if (!analyticsSent) {
                    analyticsSent = true
                    // Fires the first time notification permission is seen as granted, which
                    // includes the very first refresh if it was granted already.
                    AppUtils.showBalanceNotification(requireContext(), keyStorage.coins2)
                }
            }

            // Proceed when everything is granted, or after a tap on the dialog when camera and
            // microphone are granted or the host is a video call
            if (
                cameraPermission && microphonePermission && notificationPermission ||
                (forcedCheck && cameraPermission && microphonePermission) ||
                (forcedCheck && activity is VideoCallActivity)
            ) {
                // Reached only through forcedCheck; it stores the refusal in preferences.
                if (!notificationPermission) {
                    keyStorage.notificationDismissed = true
                }
                user?.let {
                    if (activity is StreamFlowActivity) {
                        (activity as StreamFlowActivity).onPermissionsGranted(it)
                    } else if (it.modelBot == 0) {
                        val callType = keyStorage.getCallType(it)
                        // For example, with callType "private", premiumFirstPrivate false and
                        // isVip false, the premium purchase dialog opens instead of the outgoing
                        // call.
                        if (callType == "private" && !keyStorage.premiumFirstPrivate && !keyStorage.isVip) {
                            PrivateBuyPremiumDialog.newInstance(it)
                                .show(requireActivity().supportFragmentManager, PrivateBuyPremiumDialog.tag)
                        } else {
                            startActivity(OutgoingCall2Activity.launchIntent(requireContext(), it, callType))
                        }
                    }
                } ?: run {
                    if (activity is MainActivity) {
                        (activity as MainActivity).startRandomSearch()
                    } else if (activity is VideoCallActivity) {
                        (requireActivity() as VideoCallActivity).onPermissionsGranted()
                    }
                }
                // The timer keeps ticking until onPause, so a later tick can reach this again, and
                // dismiss can throw, for example after state is saved; any throwable is swallowed.
                try {
                    dismiss()
                } catch (ignored: Throwable) {
                }
            }

        }
    }
}
