package util

/**
 * A key and its value, as the feed's list entries hold them; value() gives the second part.
 */
class Pair<K, V>(val key: K, val value: V) {
    fun value(): V = value
}
