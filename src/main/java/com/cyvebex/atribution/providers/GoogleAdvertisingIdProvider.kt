/*
 * Exposes the advertising id cached by AdvertisingIdManager. Reading it before that manager's init
 * callback has run yields an empty string.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.ad.AdvertisingIdManager
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class GoogleAdvertisingIdProvider(
    private val advertisingIdManager: AdvertisingIdManager
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.MADID

    override fun provide(): String {
        return advertisingIdManager.advertisingId
    }
}
