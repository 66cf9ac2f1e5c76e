/*
 * Runs the caller side of a private call over a Socket.IO connection, using dialogId as both the
 * event it sends and the event it listens on. connect registers the listeners and opens the
 * socket. The first connect event starts a one-second handler loop that emits "calling". Incoming
 * statuses end the session as answered or rejected, and the loop itself gives up when its tries
 * run out. connected and the retry queue are changed under the instance lock, which socket
 * callbacks and handler runs share, and disconnect stops the loop before it closes the socket.
 */
package app.call.socket

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.chat2.AppPreferences
import com.sellania.androidapp.data.model.StatusCall
import org.json.JSONObject
import com.google.gson.Gson
import app.network.Hosts
import io.socket.client.IO
import io.socket.emitter.Emitter

/**
 * Announces "calling" on the dialogId channel every second while connected. The session ends
 * through the listener: onAnswered on "call", onRejected on "reject", and onNoAnswer when the
 * tries run out.
 */
class PrivateCallSocket(private val id: String, private val dialogId: String, private val keyStorage: AppPreferences, private val onPrivateSocketListener: SearchCallback) {
    /**
     * Set true on connect and false on disconnect or disconnect(); retryAction stops rescheduling
     * as soon as it reads false.
     */
    @Volatile
    private var connected = false
    /**
     * Set once a "calling" status arrives on the channel; after that the 30-try limit no longer
     * applies and the loop keeps emitting while connected.
     */
    @Volatile
    private var calling = false
    /**
     * The auth data sends this user's id and the dialog id, with "random" as the string "false". The
     * `!!` throws if keyStorage has no profile at construction.
     */
    private var socket = IO.socket(
        Hosts.url("https://socket.example/"), IO.Options.builder().setAuth(
            hashMapOf(
                "user_id" to keyStorage.profile!!.id, "random" to "false", "dialog_id" to dialogId,
            )
        ).build()
    )


    /**
     * Looper.myLooper()!! throws if the constructing thread has no looper; every retry runs on
     * that thread.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val parser = Gson()

    /**
     * Never reset, so after a reconnect the count goes on from where the previous connection
     * stopped.
     */
    private var retryCount = 0

    private fun onAnyIncomingPrivate(p: Array<Any>) {
        // Payloads without a second element log "empty" instead of failing.
        Log.d(TAG, "onAnyIncomingPrivate ${p[0]} ${try { p[1] } catch (e: Throwable) {"empty"}}")
    }

    private var onAnyIncoming = Emitter.Listener { onAnyIncomingPrivate(it) }

    private fun removePendingRetries() {
        // A null token clears every queued runnable, so at most one retry is pending after
        // scheduleRetry.
        handler.removeCallbacksAndMessages(null)
    }

    private fun scheduleRetry() {
        removePendingRetries()
        handler.postDelayed({ retryAction.invoke() }, 1000)
    }

    // While connected, repeats the "calling" status every second; gives up after 30 tries if nobody answers
    private val retryAction = { ->
        synchronized(this) {
            if (connected) {
                // Post-increment: the first 30 runs see 0..29 and each emits "calling". The 31st
                // run, about 31 seconds after connecting, calls onNoAnswer and posts nothing
                // further. It does not disconnect.
                if (retryCount++ >= 30 && !calling) {
                    onPrivateSocketListener.onNoAnswer()
                } else {
                    emitStatus("calling")
                    scheduleRetry()
                }
            }
        }
    }

    private val onConnect = Emitter.Listener { onConnectPrivate(it) }
    private fun onConnectPrivate(p: Array<Any>) {
        Log.i(TAG, "onConnectPrivate")
        synchronized(this) {
            // The guard keeps a repeated connect event from starting a second loop.
            if (!connected) {
                connected = true
                scheduleRetry()
            }
        }

    }

    private val onDisconnect = Emitter.Listener { onDisconnectPrivate(it) }
    private fun onDisconnectPrivate(p: Array<Any>) {
        Log.i(TAG, "onDisconnectPrivate")
        synchronized(this) {
            connected = false
        }

    }

    private val onConnectError = Emitter.Listener { onConnectErrorPrivate(it) }
    private fun onConnectErrorPrivate(p: Array<Any>) {
        Log.e(TAG, "Error connectingPrivate")
        Log.d(TAG, p.toString())
    }

    private val onMessage = Emitter.Listener { onMessagePrivate(it) }
    private fun onMessagePrivate(p: Array<Any>) {
        Log.i(TAG, "onMessagePrivate ${p[0]}")
        try {
            // A non-String payload or unparsable JSON is caught below and only logged; statuses
            // other than the three listed are ignored.
            when (parser.fromJson(p[0] as String, StatusCall::class.java).status) {
                "calling" -> {
                    calling = true
                }

                "call" -> {
                    onPrivateSocketListener.onAnswered()
                    disconnect()
                }

                "reject" -> {
                    onPrivateSocketListener.onRejected()
                    disconnect()
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, e.stackTraceToString())
        }
    }

    private fun emitStatus(status: String) {
        val json = JSONObject().apply {
            put("user_id", id)
            put("status", status)
        }
        Log.d(TAG, "send $json")
        // The event name is the dialog id, the same name connect() listens on.
        socket.emit(dialogId, json)
    }

    fun connect() {
        Log.i(TAG, "connectPrivate")
        socket.on("connect", onConnect)
        socket.on("disconnect", onDisconnect)
        socket.on("connect_error", onConnectError)
        socket.on(dialogId, onMessage)
        socket.onAnyIncoming(onAnyIncoming)
        socket.connect()
    }

    fun disconnect() {
        Log.i(TAG, "diconnectPrivate")
        // If a retry runs at the same moment, either it finishes first and the follow-up it posted
        // is cleared here, or it sees connected false and posts nothing.
        synchronized(this) {
            connected = false
            removePendingRetries()
        }
        socket.disconnect()
        socket.off("connect", onConnect)
        socket.off("disconnect", onDisconnect)
        socket.off("connect_error", onConnectError)
        socket.off(dialogId, onMessage)
        socket.offAnyIncoming(onAnyIncoming)
    }

    fun rejectCall() {
        // Only emits the status; the retry loop and the connection stay as they are until
        // disconnect is called.
        emitStatus("reject")
    }


    companion object {
        val TAG =  PrivateCallSocket::class.java.simpleName
    }
}
