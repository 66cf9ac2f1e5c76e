package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import ro.e0_2
import app.feed.UpdateViewModelFactory
import xk.l_2

// Singleton binding body: builds the UpdateViewModelFactory from its injected repositories.
internal object UpdateViewModelFactoryProvider : Lambda<UpdateViewModelFactory>(1), l_2<uo.l_2<out Any>, UpdateViewModelFactory> {
    /**
     * The order is video repository, then forum repository, and each is read through its own token
     * class.
     */
    override fun invoke(sign: uo.l_2<out Any>): UpdateViewModelFactory = UpdateViewModelFactory(
            sign.a().b(e0_2.b(UpdateViewModelFactoryVideoRepositoryToken()), null),
            sign.a().b(e0_2.b(UpdateViewModelFactoryForumRepositoryToken()), null)
    )
}
