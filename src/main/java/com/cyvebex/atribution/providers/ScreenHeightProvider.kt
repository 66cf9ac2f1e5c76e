/*
 * Reports the display height in pixels from the context's resource display metrics, as a decimal
 * string, so it reflects the current configuration, such as orientation.
 */
package com.cyvebex.atribution.providers

import android.content.Context

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class ScreenHeightProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.SCREEN_HEIGHT

    override fun provide(): String {
        return getScreenHeight()
    }

    private fun getScreenHeight(): String {
        return context.resources.displayMetrics.heightPixels.toString()
    }
}
