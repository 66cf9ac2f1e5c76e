package com.sellania.androidapp

import app.ui.inapp.CoinsViewModelFactory
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the CoinsViewModelFactory from the injected main repository.
internal object CoinsViewModelFactoryProvider : Lambda<CoinsViewModelFactory>(1), l_2<uo.l_2<out Any>, CoinsViewModelFactory> {
    /**
     * The main repository is read through CoinsViewModelFactoryRepositoryToken, not through any
     * other MainRepository token.
     */
    override fun invoke(sign: uo.l_2<out Any>): CoinsViewModelFactory = CoinsViewModelFactory(sign.a().b(e0_2.b(CoinsViewModelFactoryRepositoryToken()), null))

}
