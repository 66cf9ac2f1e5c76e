package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * A typed key/value store: each value is kept as JSON in its own preferences file and read back
 * as the type of the default given. It must be opened with init before the first get or put.
 */
object KeyValueStore {
    private val gson = Gson()
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("key_value_store", Context.MODE_PRIVATE)
    }

    /**
     * The stored value, or default when the key has none.
     */
    fun <T : Any> get(key: String, default: T): T {
        val json = prefs.getString(key, null) ?: return default
        return gson.fromJson(json, default.javaClass) ?: default
    }

    fun <T : Any> put(key: String, value: T) {
        prefs.edit().putString(key, gson.toJson(value)).apply()
    }
}
