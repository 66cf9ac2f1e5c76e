package app.util

import android.content.Context

/** Reads a file shipped in the app's assets as text. */
object AssetReader {
    fun read(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
