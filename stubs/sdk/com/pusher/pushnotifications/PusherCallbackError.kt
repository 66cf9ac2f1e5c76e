// Stands in for Pusher Beams' callback error.
package com.pusher.pushnotifications

class PusherCallbackError(val message: String, val cause: Throwable? = null)
