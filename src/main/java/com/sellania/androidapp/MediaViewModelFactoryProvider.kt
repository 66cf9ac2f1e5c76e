package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import media.MediaViewModelFactory
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the MediaViewModelFactory from its injected repositories.
internal object MediaViewModelFactoryProvider : Lambda<MediaViewModelFactory>(1), l_2<uo.l_2<out Any>, MediaViewModelFactory> {
    /**
     * The order is main repository, then chat repository, and each is read through a token class
     * of its own.
     */
    override fun invoke(sign: uo.l_2<out Any>): MediaViewModelFactory = MediaViewModelFactory(
            sign.a().b(e0_2.b(MediaViewModelFactoryMainRepositoryToken()), null),
            sign.a().b(e0_2.b(MediaViewModelFactoryChatRepositoryToken()), null)
    )
}
