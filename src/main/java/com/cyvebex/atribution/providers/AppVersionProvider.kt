/*
 * Reports the app's own versionName from the package manager as a string.
 */
package com.cyvebex.atribution.providers

import android.content.Context
import android.content.pm.PackageInfo

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class AppVersionProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.APP_VERSION

    override fun provide(): String {
        return getApplicationVersion(context)
    }

    /**
     * Any exception from the lookup, or a null package info or version name, yields an empty
     * string instead of propagating.
     */
    private fun getApplicationVersion(context: Context): String {
        return try {
            val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
