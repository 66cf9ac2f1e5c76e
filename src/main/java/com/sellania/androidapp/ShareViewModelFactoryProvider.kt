package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import ro.e0_2
import app.feed.ShareViewModelFactory
import xk.l_2

// Singleton binding body: builds the ShareViewModelFactory from its injected dependencies.
internal object ShareViewModelFactoryProvider : Lambda<ShareViewModelFactory>(1), l_2<uo.l_2<out Any>, ShareViewModelFactory> {
    /**
     * The order is video repository, application, then the u_2 from
     * ShareViewModelFactoryCacheToken.
     */
    override fun invoke(sign: uo.l_2<out Any>): ShareViewModelFactory = ShareViewModelFactory(
            sign.a().b(e0_2.b(ShareViewModelFactoryVideoRepositoryToken()), null),
            sign.a().b(e0_2.b(ShareViewModelFactoryApplicationToken()), null),
            sign.a().b(e0_2.b(ShareViewModelFactoryCacheToken()), null)
    )

}
