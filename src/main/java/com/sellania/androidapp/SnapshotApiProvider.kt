package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.SnapshotApi
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the SnapshotApi from the injected context.
internal object SnapshotApiProvider : Lambda<SnapshotApi>(1), l_2<uo.l_2<out Any>, SnapshotApi> {
    /**
     * The context comes from SnapshotApiContextToken and not from the shared ContextToken class.
     */
    override fun invoke(sign: uo.l_2<out Any>): SnapshotApi = SnapshotApi.create(sign.a().b(e0_2.b(SnapshotApiContextToken()), null))
}
