/*
 * Reports the identifier of the JVM default time zone, such as "Europe/Berlin". It is read on each
 * call, so changes to the default are seen.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.util.TimeZone

class TimezoneProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.TIMEZONE

    override fun provide(): String {
        return getTimezone()
    }

    private fun getTimezone(): String {
        return TimeZone.getDefault().id
    }
}
