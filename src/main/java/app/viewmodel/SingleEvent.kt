/*
 * Wraps a value that can be taken only once, for one-shot LiveData events.
 */
package app.viewmodel

open class SingleEvent<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
