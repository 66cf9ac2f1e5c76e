/*
 * Builds RtcClient from four untagged Kodein lookups whose types come from the SyncWorker context,
 * settings, cache and API key references, passed in that order.
 */
package com.sellania.androidapp

import app.call.socket.RtcClient
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the RtcClient from four injected instances.
internal object RtcClientProvider : Lambda<RtcClient>(1), (NoArgSimpleBindingKodein<*>) -> RtcClient {
    /**
     * Kotlin evaluates these arguments left to right, so the lookups also run in this order.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): RtcClient = RtcClient(
            sign.dkodein.Instance(TT(SyncWorkerContextKey()), null),
            sign.dkodein.Instance(TT(SyncWorkerSettingsKey()), null),
            sign.dkodein.Instance(TT(SyncWorkerCacheKey()), null),
            sign.dkodein.Instance(TT(SyncWorkerApiKey()), null),
    )
}
