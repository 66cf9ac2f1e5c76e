/*
 * Returns the install referrer currently held in KeyStorage. It is read fresh on each call, so a
 * value stored later is picked up.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.KeyStorage
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class InstallReferrerProvider(
    private val keyStorage: KeyStorage
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.REFERRER

    override fun provide(): String {
       return keyStorage.installReferrer
    }
}
