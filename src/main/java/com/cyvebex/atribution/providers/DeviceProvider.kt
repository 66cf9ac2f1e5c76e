/*
 * Reports the device model name from Build.MODEL, the end-user-visible product name.
 */
package com.cyvebex.atribution.providers

import android.os.Build

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class DeviceProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.DEVICE

    override fun provide(): String {
        return getDevice()
    }

    private fun getDevice(): String {
        return Build.MODEL
    }
}
