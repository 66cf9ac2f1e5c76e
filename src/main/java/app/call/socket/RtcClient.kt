/*
 * Wraps an RTC engine instance and runs a search over SocketHelper, keeping the user's online
 * status in MainRepository in step. Construction starts a once-a-minute status resend. It then
 * builds a listener that logs engine events, tracks login state and forwards most events to the
 * replaceable eventHandler, and creates the engine with that listener. launchSearchIfNeeded checks
 * the profile, block status, foreground state and flags, then logs in and calls launchSearch,
 * which opens the socket and sets isSearching. stopSearch reverses this and clears the found user.
 */
package app.call.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.chat2.AppPreferences
import storage.MainRepository
import app.token.TokenUtils
import app.util.AppUtils
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.service.MyFirebaseMessagingService
import com.ss.bytertc.engine.RTCVideo
import com.ss.bytertc.engine.data.RemoteStreamKey
import com.ss.bytertc.engine.data.VideoFrameInfo
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class RtcClient(
    private val context: Context,
    val keyStorage: AppPreferences,
    private val mainRepository: MainRepository,
    private val socketHelper: SocketHelper,
) {
    /**
     * Runs checkStatus on its own background thread, apart from the looper handler.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Bound to the constructing thread's looper, so the class must be built on a thread that has a
     * Looper or the !! throws.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    val rtcVideo: RTCVideo
    /**
     * Optional outer listener that receives the forwarded errors, first remote frames, peer status
     * and outside-room messages; while it is null those events are only handled internally.
     */
    var eventHandler: IRTCVideoEventHandler? = null
    /**
     * Set true only by a zero login result, and cleared on logout or on result -1000.
     */
    private var loggedIn = false
    /**
     * True from a successful launchSearch until the next stopSearch; while it is set,
     * launchSearchIfNeeded returns early.
     */
    var isSearching: Boolean = false
    var isSearchEnabled: Boolean = false
    var isLaunchAllowed: Boolean = false
    var isSearchPopupEnabled: Boolean = false
    /**
     * Starts false, and emitVersionChecked is its only writer here; collectors see each change of
     * value.
     */
    val versionChecked = MutableStateFlow(false)
    private val rtcEventListener: IRTCVideoEventHandler

    init {
        // Runs before rtcVideo is assigned, which works because checkStatus only reads keyStorage
        // and mainRepository, already set from the constructor.
        scheduleStatusCheck()
        rtcEventListener = object : IRTCVideoEventHandler() {
            override fun onError(err: Int) {
                super.onError(err)
                Log.d(TAG, "onError: $err")
                eventHandler?.onError(err)
            }

            override fun onFirstRemoteVideoFrameDecoded(
                remoteStreamKey: RemoteStreamKey,
                frameInfo: VideoFrameInfo
            ) {
                super.onFirstRemoteVideoFrameDecoded(remoteStreamKey, frameInfo)
                Log.d(TAG, "onFirstRemoteVideoFrame: $remoteStreamKey")
                // Marks the user busy as soon as the first remote video frame decodes, before the
                // outer handler sees the event.
                mainRepository.setOnlineStatus("busy")
                eventHandler?.onFirstRemoteVideoFrameDecoded(remoteStreamKey, frameInfo)
            }

            override fun onGetPeerOnlineStatus(uid: String, status: Int) {
                super.onGetPeerOnlineStatus(uid, status)
                eventHandler?.onGetPeerOnlineStatus(uid, status)
            }

            override fun onLoginResult(uid: String?, errorCode: Int, elapsed: Int) {
                super.onLoginResult(uid, errorCode, elapsed)
                Log.d(TAG, "onLoginResult $errorCode")
                // Only codes -1000 and 0 change state; any other code is just logged.
                when (errorCode) {
                    -1000 -> {
                        loggedIn = false
                        // With no stored profile no token can be built, so the handler returns and
                        // stays logged out.
                        val profile = keyStorage.profile ?: return
                        val token = TokenUtils.instance.buildToken(
                            keyStorage,
                            "",
                            profile.id
                        )
                        // Refreshes the token on the existing engine rather than logging in again.
                        rtcVideo.updateLoginToken(token)
                    }
                    0 -> {
                        loggedIn = true
                    }
                    else -> {
                    }
                }
            }

            override fun onLogout() {
                super.onLogout()
                loggedIn = false
            }

            override fun onUserMessageReceivedOutsideRoom(uid: String, message: String) {
                super.onUserMessageReceivedOutsideRoom(uid, message)
                eventHandler?.onUserMessageReceivedOutsideRoom(uid, message)

            }

            override fun onUserMessageSendResultOutsideRoom(msgid: Long, error: Int) {
                super.onUserMessageSendResultOutsideRoom(msgid, error)
                Log.d(TAG, "onUserMessageSendResultOutsideRoom: $error")
            }

            override fun onWarning(warn: Int) {
                super.onWarning(warn)
                Log.d(TAG, "onWarning: $warn")
            }
        }

        // Created after the listener exists so the listener can be passed in; the app id comes
        // from a string resource.
        rtcVideo = RTCVideo.createRTCVideo(
            context.applicationContext,
            context.getString(R.string.bp_appid),
            rtcEventListener, null, null

        )

    }

    companion object {
        private val TAG = "RTCClient"

        fun getTag(): String {
            return TAG
        }

        /**
         * Resends the stored profile status. It maps busy, call and calling to busy and search to
         * online, and passes busy_stream, online_background and online through unchanged. Any
         * other value, including null, sends nothing. For example, a stored status of calling
         * sends busy.
         */
        private fun checkStatus(rtcClient: RtcClient) {
            val handler1 = rtcClient.handler
            when (val status = rtcClient.keyStorage.profileStatus) {
                "busy" -> {
                    rtcClient.mainRepository.sendStatus("busy", false)
                }
                "busy_stream", "online_background", "online" -> {
                    rtcClient.mainRepository.sendStatus(status,false)
                }
                "call", "calling" -> {
                    rtcClient.mainRepository.sendStatus("busy", false)
                }
                "search" -> {
                    rtcClient.mainRepository.sendStatus("online", false)
                }
            }

        }

    }

    private fun scheduleStatusCheck() {
        scheduler.scheduleWithFixedDelay({ checkStatus(this) }, 0, 1, TimeUnit.MINUTES)
    }


    /**
     * Returns true at once when a search is already running. Otherwise it needs a profile with an
     * empty blockStatus, the app in foreground, isSearchEnabled, canStartCall, and a status other
     * than busy_stream. It then logs in and launches, returning true even when launchSearch
     * returns false.
     */
    fun launchSearchIfNeeded(): Boolean {
        Log.d(SocketHelper.getTag(), "launchSearchIfNeed")
        val profile = keyStorage.profile
        if (isSearching) {
            return true
        }
        if (profile != null
            && profile.blockStatus.isEmpty()
            && App.isForeground()
            && isSearchEnabled && keyStorage.canStartCall() && keyStorage.profileStatus != "busy_stream"
        ) {
            login()
            launchSearch()
            return true
        }
        return false
    }

    /**
     * Builds a fresh token for the profile id and logs out before logging in, so a repeat call
     * replaces the session; with no profile nothing happens.
     */
    fun login() {
        Log.d(TAG, "start login")
        keyStorage.profile?.let {
            try {
                val token = TokenUtils.instance.buildToken(this@RtcClient.keyStorage, "", it.id)
                rtcVideo.logout()
                rtcVideo.login(token, it.id)
            } catch (e: Throwable) {
                // login failures are ignored
            }
        }
    }

    /**
     * Does nothing unless a search is running. It disconnects the socket, which also cancels
     * pending search emits, restores online or online_background by foreground state, and clears
     * the found user by sending null.
     */
    fun stopSearch() {
        if (isSearching) {
            Log.d(MyFirebaseMessagingService.getTag(), "close")
            AppUtils.logEvent(context, AmplitudeName.SEARCH_CLOSE.title)
            isSearching = false
            socketHelper.disconnect()
            if (App.isForeground()) {
                mainRepository.setOnlineStatus("online")
            } else {
                mainRepository.setOnlineStatus("online_background")
            }
            mainRepository.sendUserSearch(null)
        }
    }

    /**
     * Returns false when there is no profile, and false after stopSearch when canStartCall
     * refuses. When calls are allowed it always returns true. In that case it starts the socket
     * only if search is enabled and the app is in foreground; otherwise it stops any running
     * search.
     */
    fun launchSearch(type: String = "search_launch"): Boolean {
        return if (keyStorage.profile == null) {
            false
        } else if (keyStorage.canStartCall()) {
            if (isSearchEnabled && App.isForeground()) {
                Log.d("22222", "search start")
                socketHelper.connect()
                keyStorage.needShowRandomMatch = false
                AppUtils.logEvent(context, AmplitudeName.SEARCH_CALL.title)
                keyStorage.countSearch()
                isSearching = true
            } else {
                stopSearch()
            }
            true
        } else {
            stopSearch()
            false
        }
    }

    fun emitVersionChecked(checked: Boolean) {
        versionChecked.value = checked
    }

    fun markBusyStream() {
        mainRepository.setOnlineStatus("busy_stream")
    }

    /**
     * Picks online or online_background by foreground state, the same rule stopSearch uses.
     */
    fun markOnline() {
        if (App.isForeground()) {
            mainRepository.setOnlineStatus("online")
        } else {
            mainRepository.setOnlineStatus("online_background")
        }
    }

}
