/*
 * Reports AdvertisingIdManager's limit-ad-tracking flag as "true" or "false". It stays "false"
 * until init has read the advertising info successfully.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.ad.AdvertisingIdManager
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class LimitAdTrackingProvider(
    private val advertisingIdManager: AdvertisingIdManager
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.LIMIT_AD_TRACKING

    override fun provide(): String {
        return advertisingIdManager.limitAdTrackingEnabled.toString()
    }
}
