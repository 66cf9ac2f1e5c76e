/*
 * Reports the http.agent system property, the platform's default HTTP user agent string, or an
 * empty string when the property is unset.
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class UserAgentProvider() : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.USER_AGENT

    override fun provide(): String {
        return getUserAgent()
    }

    private fun getUserAgent(): String {
        return System.getProperty("http.agent") ?: ""
    }
}
