/*
 * Reports the JVM default locale in Locale.toString form, with language and country joined by an
 * underscore, such as "en_US".
 */
package com.cyvebex.atribution.providers

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

import java.util.Locale

class LanguageProvider : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.LANGUAGE

    override fun provide(): String {
        return getLanguage()
    }

    private fun getLanguage(): String {
        return Locale.getDefault().toString()
    }
}
