/*
 * Reports the display density scale factor from the context's resources, truncated to an integer
 * string.
 */
package com.cyvebex.atribution.providers

import android.content.Context

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class ScreenDensityProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.SCREEN_DENSITY

    override fun provide(): String {
        return getScreenDensity()
    }

    private fun getScreenDensity(): String {
        // toInt drops the fraction, so a 2.75 scale reports "2" and a 0.75 scale reports "0".
        return (context.resources.displayMetrics.density.toInt()).toString()
    }
}
