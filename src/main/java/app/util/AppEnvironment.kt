package app.util

import android.os.Build
import java.io.File

/**
 * Where the app runs. A restricted environment is a rooted device: one whose system build is
 * signed with test keys or that carries an su binary.
 */
object AppEnvironment {
    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk",
    )

    @JvmStatic
    fun isRestricted(): Boolean {
        val testKeys = Build.TAGS?.contains("test-keys") == true
        return testKeys || suPaths.any { File(it).exists() }
    }
}
