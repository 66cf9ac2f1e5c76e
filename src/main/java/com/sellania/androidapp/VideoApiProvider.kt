package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.VideoApi
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the VideoApi from the injected interceptor.
internal object VideoApiProvider : Lambda<VideoApi>(1), (NoArgSimpleBindingKodein<*>) -> VideoApi {
    /**
     * The interceptor is looked up through VideoApiInterceptorToken, not through
     * ServiceInterceptorToken.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): VideoApi = VideoApi.createService(sign.dkodein.Instance(TT(VideoApiInterceptorToken()), null))
}
