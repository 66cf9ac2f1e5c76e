/*
 * Watches Android connectivity and tells registered listeners when the device goes online or
 * offline. One ConnectivityManager callback is registered when the first listener is added and
 * unregistered when the last is removed, and the registered flag keeps the two calls paired. Each
 * system callback re-evaluates connectivity and posts the matching notification to the main
 * looper. The notification then walks a snapshot of the listener list.
 */
package billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper

class NetworkMonitor(context: Context) {

    private val listeners = mutableListOf<ConnectivityListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var registered: Boolean = false

    /**
     * This can be null; every use goes through a safe call, so with no service nothing registers
     * and any check reports offline.
     */
    private var connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    /** Called by the system whenever a network becomes available, changes capabilities or is lost. */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            checkConnectivity(network)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            checkConnectivity(network)
        }

        // A lost network is checked like any other; if it no longer has capabilities, the result
        // is offline.
        override fun onLost(network: Network) {
            super.onLost(network)
            checkConnectivity(network)
        }
    }

    private fun checkConnectivity(network: Network) {
        // Below API 23 the network argument is ignored and the active network decides; it counts
        // as online only when connected over Wi-Fi or mobile, so a connected Ethernet link gives
        // false.
        val isOnline: Boolean? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            activeNetwork?.isConnected == true &&
                (activeNetwork.type == ConnectivityManager.TYPE_WIFI ||
                    activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
        } else {
            // On API 23 and later, missing capabilities mean offline; otherwise the INTERNET
            // capability of that network decides.
            if (connectivityManager?.getNetworkCapabilities(network) == null) {
                false
            } else if (connectivityManager?.getNetworkCapabilities(network) != null) {
                connectivityManager?.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                false
            }
        }

        // A null result posts nothing, so listeners hear only definite online or offline states.
        if (isOnline != null) {
            runCatching {
                if (isOnline) {
                    // Posting to the main looper makes listeners run on the main thread, whichever
                    // thread delivered the system callback.
                    mainHandler.post { notifyOnline(this) }
                } else {
                    mainHandler.post { notifyOffline(this) }
                }
            }
        }
    }

    private fun registerCallback() {
        // Registers at most once, and only while at least one listener exists.
        if (!registered && (listeners.size > 0)) {
            registered = true
            // API 24 and later follow the default network; older versions register with a default
            // NetworkRequest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager?.registerDefaultNetworkCallback(networkCallback)
            } else {
                val request = NetworkRequest.Builder().build()
                connectivityManager?.registerNetworkCallback(request, networkCallback)
            }
        }
    }

    private fun unregisterCallback() {
        // Unregisters only after the last listener is gone, keeping the system registration paired
        // with the flag.
        if (registered && listeners.size == 0) {
            registered = false
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * Adds connectivity monitoring listener.
     * Duplicate listeners are simply ignored.
     *
     * @param listener [ConnectivityListener] implementation.
     */
    fun addListener(listener: ConnectivityListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            // Only the first added listener causes registration; later calls find registered
            // already set.
            registerCallback()
        }
    }

    /**
     * Removes connectivity monitoring listener.
     *
     * @param listener [ConnectivityListener] implementation that was previously added.
     */
    fun removeListener(listener: ConnectivityListener) {
        // remove returns false for a listener never added, so nothing happens then.
        if (listeners.remove(listener)) {
            unregisterCallback()
        }
    }

    /**
     * onOffline has an empty default, so implementers must supply only onOnline.
     */
    interface ConnectivityListener {
        fun onOffline() {}

        fun onOnline()
    }

    /**
     * Iterating over toList copies lets a listener add or remove listeners while being notified
     * without disturbing the loop.
     */
    companion object {

        private fun notifyOnline(monitor: NetworkMonitor) {
            // Each listener runs on its own, so one that throws does not stop the rest. The exception
            // does not reach the handler.
            monitor.listeners.toList().forEach { runCatching { it.onOnline() } }
        }

        private fun notifyOffline(monitor: NetworkMonitor) {
            monitor.listeners.toList().forEach { runCatching { it.onOffline() } }
        }
    }
}
