package app.util

/** The text a screen shows for a failed load; null when the error carries none. */
object ErrorMessages {

    fun messageFor(t: Throwable): String? = t.message
}
