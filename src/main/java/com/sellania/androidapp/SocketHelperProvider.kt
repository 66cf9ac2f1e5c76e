/*
 * Builds SocketHelper from three untagged Kodein lookups in constructor order: Context,
 * AppPreferences, then MainRepository, with each lookup matched only on the type its token
 * captures.
 */
package com.sellania.androidapp

import app.call.socket.SocketHelper
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the SocketHelper from its injected dependencies.
internal object SocketHelperProvider : Lambda<SocketHelper>(1), (NoArgSimpleBindingKodein<*>) -> SocketHelper {
    /**
     * Unlike ForumRepository, preferences come second here and the main repository last, so keep
     * that order when editing.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): SocketHelper =
        SocketHelper(
                sign.dkodein.Instance(TT(SocketHelperContextToken()), null),
                sign.dkodein.Instance(TT(SocketHelperPreferencesToken()), null),
                sign.dkodein.Instance(TT(SocketHelperMainRepositoryToken()), null),
        )

}
