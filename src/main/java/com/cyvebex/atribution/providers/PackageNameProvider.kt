/*
 * Reports the package name of the app that owns the given context, read from Context.packageName
 * on each call.
 */
package com.cyvebex.atribution.providers

import android.content.Context

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class PackageNameProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.PACKAGE_NAME

    override fun provide(): String {
        return getPackageName()
    }

    private fun getPackageName(): String {
        return context.packageName
    }
}
