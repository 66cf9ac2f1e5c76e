/*
 * Returns the id string passed to its constructor unchanged, under the ID key.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class IdProvider(
    private val id: String
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.ID

    override fun provide(): String {
        return id
    }
}
