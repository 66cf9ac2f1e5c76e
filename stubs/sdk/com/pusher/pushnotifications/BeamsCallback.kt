// Stands in for Pusher Beams' result callback.
package com.pusher.pushnotifications

interface BeamsCallback<V, E> {
    fun onSuccess(vararg values: V)
    fun onFailure(error: E)
}
