/*
 * Reports the number of processors available to the runtime as a decimal string, for example "8"
 * on an eight-core device.
 */
package com.cyvebex.atribution.providers

import android.content.Context

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class CPUCoresProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.CPU_CORES

    override fun provide(): String {
        return getCPUCores()
    }

    private fun getCPUCores(): String {
        // The count can change while the app runs, so each call asks the runtime again.
        return Runtime.getRuntime().availableProcessors().toString()
    }
}
