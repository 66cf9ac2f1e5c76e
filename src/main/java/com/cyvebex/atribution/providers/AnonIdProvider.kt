/*
 * Supplies a persistent anonymous id. It is read from KeyStorage when present, and otherwise built
 * once and saved there.
 */
package com.cyvebex.atribution.providers

import android.provider.Settings

import com.cyvebex.atribution.KeyStorage
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class AnonIdProvider(
    private val keyStorage: KeyStorage
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.ANON_ID

    override fun provide(): String {
        return keyStorage.anonId.takeIf { it.isNotEmpty() } ?: kotlin.run {
            // The new id is ANDROID_ID, an underscore and the current epoch milliseconds, as in
            // <androidId>_<millis>. Storing it makes later calls return the same value.
            val newAnonId = Settings.Secure.getString(keyStorage.context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis()
            keyStorage.anonId = newAnonId
            newAnonId
        }
    }
}
