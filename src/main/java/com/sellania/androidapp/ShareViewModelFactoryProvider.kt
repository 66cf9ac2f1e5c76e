package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import app.feed.ShareViewModelFactory

// Singleton binding body: builds the ShareViewModelFactory from its injected dependencies.
internal object ShareViewModelFactoryProvider : Lambda<ShareViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> ShareViewModelFactory {
    /**
     * The order is video repository, application, then the SimpleCache from
     * ShareViewModelFactoryCacheToken.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ShareViewModelFactory = ShareViewModelFactory(
            sign.dkodein.Instance(TT(ShareViewModelFactoryVideoRepositoryToken()), null),
            sign.dkodein.Instance(TT(ShareViewModelFactoryApplicationToken()), null),
            sign.dkodein.Instance(TT(ShareViewModelFactoryCacheToken()), null)
    )

}
