/*
 * Defines a minimal contract for storing and reading long values by string key.
 */
package app.storage

interface LongPreferences {
    fun getLong(key: String, defaultVal: Long): Long

    fun putLong(key: String, value: Long): Boolean
}
