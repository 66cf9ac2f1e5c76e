/*
 * Reports the display width in pixels from the context's resource display metrics, as a decimal
 * string, so it reflects the current configuration, such as orientation.
 */
package com.cyvebex.atribution.providers

import android.content.Context

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class ScreenWidthProvider(
    private val context: Context
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.SCREEN_WIDTH

    override fun provide(): String {
        return getScreenWidth()
    }

    private fun getScreenWidth(): String {
        return context.resources.displayMetrics.widthPixels.toString()
    }
}
