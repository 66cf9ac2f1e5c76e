package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.FcmApi
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the FcmApi from the application's key storage.
internal class FcmApiProvider(private val app: App) : Lambda<FcmApi>(1), (NoArgSimpleBindingKodein<*>) -> FcmApi {
    /**
     * The resolver argument is ignored here. The key storage is read from the App captured at
     * construction, once per invoke call.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): FcmApi = FcmApi.create(app.getKeyStorage())
}
