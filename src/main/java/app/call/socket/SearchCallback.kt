package app.call.socket

/**
 * Every member is abstract, so an implementation must override all three.
 */
interface SearchCallback {
    fun onStart2(): Unit
    fun onStop2(): Unit
    fun onReset(): Unit
}
