/*
 * Reports the app's numeric version code as a decimal string, read from the package manager for
 * the app's own package.
 */
package com.cyvebex.atribution.providers

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class AppVersionRawProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.APP_VERSION_RAW

    override fun provide(): String {
        return getApplicationVersionRaw(context)
    }

    /**
     * Picks longVersionCode or the older versionCode by SDK level. A null package info gives null,
     * which becomes an empty string, and so does any exception from the lookup.
     */
    private fun getApplicationVersionRaw(context: Context): String {
        return try {
            val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
            // getLongVersionCode() is only available from API 28 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo?.longVersionCode
            } else {
                packageInfo?.versionCode
            }?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
