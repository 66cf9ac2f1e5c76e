/*
 * Reports the user-visible Android release string from Build.VERSION.RELEASE, which is the release
 * name rather than the numeric SDK level.
 */
package com.cyvebex.atribution.providers

import android.os.Build

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class OSVersionProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.OS_VERSION

    override fun provide(): String {
        return getOSVersion()
    }

    private fun getOSVersion(): String {
        return Build.VERSION.RELEASE.toString()
    }
}
