/*
 * Keeps a socket.io connection that repeatedly asks the server for a match and hands the first
 * user found to MainRepository. connect creates the socket lazily with the profile id in its auth
 * params, registers listeners and connects. The connect event sets connected and schedules
 * SearchTask on the looper handler, which then emits a search every ten seconds while connected. A
 * push event or a disconnect call clears connected, cancels the pending task and removes the
 * listeners. Socket callbacks and the handler run on different threads, so connected is read and
 * written under the instance lock.
 */
package app.call.socket

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.data.model.User
import com.google.gson.Gson
import app.network.Hosts
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

class SocketHelper(
    private val context: Context,
    val keyStorage: AppPreferences,
    private val mainRepository: MainRepository
) {
    var socket: Socket? = null
        private set
    /**
     * SearchTask runs on this looper, so the class must be built on a thread that has a Looper.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    @Volatile
    private var connected: Boolean = false
    /**
     * Logs every incoming event; a missing second argument is caught and logged as empty.
     */
    private val anyListener = Emitter.Listener { args ->
        Log.d(TAG, "onAnyIncoming ${args[0]} ${try {
            args[1]
        } catch (e: Throwable) {
            "empty"
        }}")
    }
    private val onConnectListener = Emitter.Listener { args ->
        Log.i(TAG, "onConnect")
        // Stops a repeated connect event from starting a second search loop.
        synchronized(this@SocketHelper) {
            if (!connected) {
                connected = true
                scheduleSearch(true)
            }
        }
    }
    private val searchTask = SearchTask()
    private val onDisconnectListener = Emitter.Listener { args ->
        Log.i(TAG, "onDisconnect")
        // Leaves the handler alone; a queued SearchTask then sees connected false and ends without
        // rescheduling.
        synchronized(this@SocketHelper) {
            connected = false
        }
    }
    private val onConnectErrorListener = Emitter.Listener { args ->
        Log.e(TAG, "Error connecting")
        Log.d(TAG, args.toString())
    }
    private val onUserFoundListener = Emitter.Listener { args ->
        Log.i(TAG, "onUserFound ${args[0]}")
        // Expects the first argument to be a JSON string of a User. The disconnect that follows
        // ends the search loop, so one match stops the search.
        val user = Gson().fromJson(args[0] as String, User::class.java)
        mainRepository.sendUserSearch(user)

        disconnect()
    }

    private fun cancelPendingSearch() {
        // Passing null removes every callback and message on this handler, not only searchTask.
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleSearch(isImmediately: Boolean) {
        cancelPendingSearch()
        // The first emit comes 2 s after connect, then 10 s apart: connecting at 0 gives emits
        // near 2 s, 12 s and 22 s.
        val delay = if (isImmediately) 2000L else 10000L
        handler.postDelayed(searchTask, delay)
    }

    fun connect() {
        // The socket is built once and reused across disconnect and connect; building it needs a
        // non-null profile or the !! throws.
        if (socket == null) {
            val socketFactory = IO.Options.builder()
            val params = HashMap<String, String>()
            params["user_id"] = keyStorage.profile!!.id
            params["random"] = "true"
            socket = IO.socket(Hosts.url("https://sckt.example/"), socketFactory.setAuth(params).build())
        }
        Log.i(TAG, "connect")
        val socket2 = socket
        if (socket2 != null) {
            socket2.on("connect", onConnectListener)
            socket2.on("disconnect", onDisconnectListener)
            socket2.on("connect_error", onConnectErrorListener)
            socket2.on("push", onUserFoundListener)
            socket2.onAnyIncoming(anyListener)
            socket2.connect()
        }
    }

    fun disconnect() {
        Log.i(TAG, "diconnect")
        synchronized(this) {
            connected = false
            cancelPendingSearch()
        }
        socket?.let {
            it.disconnect()
            // Removing the listeners lets the next connect register them again without duplicates.
            it.off("connect", onConnectListener)
            it.off("disconnect", onDisconnectListener)
            it.off("connect_error", onConnectErrorListener)
            it.offAnyIncoming(anyListener)
            it.off("push", onUserFoundListener)
        }
    }

    private inner class SearchTask: ()->Unit {

        override fun invoke() {
            synchronized(this@SocketHelper) {
                if (connected) {
                    Log.i(TAG, "search")
                    val config = keyStorage.searchConfig
                    val profileId = keyStorage.profile!!.id
                    // Treats balanced and all as no filter and sends null; any other value is sent
                    // as the country.
                    val countryFilter:String? = if (config.country != "balanced" && config.country != "all") {
                        config.country
                    } else {null}
                    Log.d(
                        TAG,
                        "config $profileId, matchFilter = ${config.matchFilter}, superMatch = ${config.superMatch}, country = ${config.country}"
                    )
                    // In background the emit is skipped but the task still reschedules, so emits
                    // resume once the status changes.
                    if (keyStorage.profileStatus != "online_background") {
                        socket?.emit("search_v2", profileId, config.matchFilter, config.superMatch, countryFilter)
                    }
                    scheduleSearch(false)
                }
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
