package app.call.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.data.model.User
import com.google.gson.Gson
import vj.c_2
import vj.f_2
import wj.a_2

class SocketHelper(
    private val context: Context,
    val keyStorage: AppPreferences,
    private val mainRepository: MainRepository
) {
    var socket: f_2? = null
        private set
    /**
     * Also needs a looper on the constructing thread; searches are posted to it.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private var connected: Boolean = false
    private val anyListener = a_2.a_3 { args ->
        Log.d(TAG, "onAnyIncoming ${args[0]} ${try {
            args[1]
        } catch (e: Throwable) {
            "empty"
        }}")
    }
    /**
     * The connected flag keeps repeated connect events from scheduling twice. The first search
     * fires after 2 s.
     */
    private val onConnectListener = a_2.a_3 { args ->
        Log.i(TAG, "onConnect")
        if (!connected) {
            connected = true
            scheduleSearch(true)
        }
    }
    private val searchTask = SearchTask()
    /**
     * Only clears the flag; a queued SearchTask then does nothing and does not reschedule.
     */
    private val onDisconnectListener = a_2.a_3 { args ->
        Log.i(TAG, "onDisconnect")
        connected = false
    }
    private val onConnectErrorListener = a_2.a_3 { args ->
        Log.e(TAG, "Error connecting")
        Log.d(TAG, args.toString())
    }
    /**
     * args[0] must be a String or the cast throws. The user is handed over, then disconnect() ends
     * the search loop.
     */
    private val onUserFoundListener = a_2.a_3 { args ->
        Log.i(TAG, "onUserFound ${args[0]}")
        val user = Gson().fromJson(args[0] as String, User::class.java)
        mainRepository.sendUserSearch(user)

        disconnect()
    }

    private fun cancelPendingSearch() {
        // Removes every callback and message on this handler, not only searchTask.
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleSearch(isImmediately: Boolean) {
        cancelPendingSearch()
        // 2000 ms right after connecting, 10000 ms between repeat searches.
        val delay = if (isImmediately) 2000L else 10000L
        handler.postDelayed(searchTask, delay)
    }

    fun connect() {
        // The socket is built once and reused; profile must be non-null here.
        if (socket == null) {
            val socketFactory = c_2.a_2.c()
            val params = HashMap<String, String>()
            params["user_id"] = keyStorage.profile!!.id
            params["random"] = "true"
            socket = c_2.a("https://sckt.example/", socketFactory.c(params).a())
        }
        Log.i(TAG, "connect")
        val socket2 = socket
        if (socket2 != null) {
            // disconnect() removes these same listener instances, so they are kept in fields
            // rather than created on each call.
            socket2.e("connect", onConnectListener)
            socket2.e("disconnect", onDisconnectListener)
            socket2.e("connect_error", onConnectErrorListener)
            socket2.e("push", onUserFoundListener)
            socket2.F(anyListener)
            socket2.y()
        }
    }

    fun disconnect() {
        Log.i(TAG, "diconnect")
        connected = false
        cancelPendingSearch()
        socket?.let {
            it.A()
            it.d("connect", onConnectListener)
            it.d("disconnect", onDisconnectListener)
            it.d("connect_error", onConnectErrorListener)
            it.E(anyListener)
            it.d("push", onUserFoundListener)
        }
    }

    private inner class SearchTask: ()->Unit {

        override fun invoke() {
            if (connected) {
                Log.i(TAG, "search")
                val config = keyStorage.searchConfig
                val profileId = keyStorage.profile!!.id
                // balanced and all mean no country filter, so null is sent.
                val countryFilter:String? = if (config.country != "balanced" && config.country != "all") {
                    config.country
                } else {null}
                Log.d(
                    TAG,
                    "config $profileId, matchFilter = ${config.matchFilter}, superMatch = ${config.superMatch}, country = ${config.country}"
                )
                // In online_background no search is sent, but the loop keeps rescheduling every 10
                // s while connected.
                if (keyStorage.profileStatus != "online_background") {
                    socket?.a("search_v2", profileId, config.matchFilter, config.superMatch, countryFilter)
                }
                scheduleSearch(false)
            }
        }
    }

    companion object {
        private val TAG = SocketHelper::class.java.simpleName

        fun getTag(): String {
            return TAG
        }
    }

}
