package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.util.TimeZone

class TimezoneAbbreviationProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.TIMEZONE_ABBREVIATION

    override fun provide(): String {
        return getTimezoneAbbreviation()
    }

    /**
     * Passing true requests the daylight-time short name even when daylight time is not in effect.
     */
    private fun getTimezoneAbbreviation(): String {
        val tz = TimeZone.getDefault()
        return tz.getDisplayName(true, TimeZone.SHORT)
    }
}
