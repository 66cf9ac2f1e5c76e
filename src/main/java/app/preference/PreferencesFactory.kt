package app.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the app's default preferences file (the one PreferenceManager would open).
 */
object PreferencesFactory {
    fun create(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
