package com.sellania.androidapp

import app.call.socket.RtcClient
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the RtcClient from four injected instances.
internal object RtcClientProvider : Lambda<RtcClient>(1), l_2<uo.l_2<out Any>, RtcClient> {
    /**
     * The four lookups are positional, so each key class must stay in the slot of the RtcClient
     * parameter it is meant for.
     */
    override fun invoke(sign: uo.l_2<out Any>): RtcClient = RtcClient(
            sign.a().b(e0_2.b(SyncWorkerContextKey()), null),
            sign.a().b(e0_2.b(SyncWorkerSettingsKey()), null),
            sign.a().b(e0_2.b(SyncWorkerCacheKey()), null),
            sign.a().b(e0_2.b(SyncWorkerApiKey()), null),
    )
}
