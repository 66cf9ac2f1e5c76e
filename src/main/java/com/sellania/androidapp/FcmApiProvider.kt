package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.FcmApi
import xk.l_2

// Singleton binding body: builds the FcmApi from the application's key storage.
internal class FcmApiProvider(private val app: App) : Lambda<FcmApi>(1), l_2<uo.l_2<out Any>, FcmApi> {
    /**
     * The resolver argument is ignored here. The key storage is read from the App captured at
     * construction, once per invoke call.
     */
    override fun invoke(sign: uo.l_2<out Any>): FcmApi = FcmApi.create(app.getKeyStorage())
}
