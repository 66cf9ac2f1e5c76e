/*
 * Declares three callbacks: onNoAnswer, onAnswered and onRejected.
 */
package app.call.socket

interface SearchCallback {
    fun onNoAnswer(): Unit
    fun onAnswered(): Unit
    fun onRejected(): Unit
}
