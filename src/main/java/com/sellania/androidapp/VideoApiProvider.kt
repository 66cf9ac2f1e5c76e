package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.network.VideoApi
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the VideoApi from the injected interceptor.
internal object VideoApiProvider : Lambda<VideoApi>(1), l_2<uo.l_2<out Any>, VideoApi> {
    /**
     * The interceptor is looked up through VideoApiInterceptorToken, not through
     * ServiceInterceptorToken.
     */
    override fun invoke(sign: uo.l_2<out Any>): VideoApi = VideoApi.create(sign.a().b(e0_2.b(VideoApiInterceptorToken()), null))
}
