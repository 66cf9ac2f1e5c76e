/*
 * Reports the short display name of the JVM default time zone. It chooses the daylight or standard
 * form by checking whether the current instant falls in daylight time.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.util.Date
import java.util.TimeZone

class TimezoneAbbreviationProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.TIMEZONE_ABBREVIATION

    override fun provide(): String {
        return getTimezoneAbbreviation()
    }

    /**
     * The short name of the time in effect now, daylight or standard.
     */
    private fun getTimezoneAbbreviation(): String {
        val tz = TimeZone.getDefault()
        return tz.getDisplayName(tz.inDaylightTime(Date()), TimeZone.SHORT)
    }
}
