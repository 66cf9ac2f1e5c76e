/*
 * Returns a fixed string constant under the FB_TYPE key, the same value on every call.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class TypeProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.FB_TYPE

    override fun provide(): String {
        return getType()
    }

    private fun getType(): String {
        return "a2"
    }
}
