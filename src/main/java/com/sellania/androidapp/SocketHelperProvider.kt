package com.sellania.androidapp

import app.call.socket.SocketHelper
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the SocketHelper from its injected dependencies.
internal object SocketHelperProvider : Lambda<SocketHelper>(1), l_2<uo.l_2<out Any>, SocketHelper> {
    /**
     * The lookups are positional and must follow SocketHelper's parameters: context, preferences,
     * then main repository.
     */
    override fun invoke(sign: uo.l_2<out Any>): SocketHelper =
        SocketHelper(
                sign.a().b(e0_2.b(SocketHelperContextToken()), null),
                sign.a().b(e0_2.b(SocketHelperPreferencesToken()), null),
                sign.a().b(e0_2.b(SocketHelperMainRepositoryToken()), null),
        )

}
