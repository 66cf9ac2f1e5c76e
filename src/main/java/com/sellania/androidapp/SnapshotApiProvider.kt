package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.SnapshotApi
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the SnapshotApi from the injected context.
internal object SnapshotApiProvider : Lambda<SnapshotApi>(1), (NoArgSimpleBindingKodein<*>) -> SnapshotApi {
    /**
     * The context comes from SnapshotApiContextToken and not from the shared ContextToken class.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): SnapshotApi = SnapshotApi.createService(sign.dkodein.Instance(TT(SnapshotApiContextToken()), null))
}
