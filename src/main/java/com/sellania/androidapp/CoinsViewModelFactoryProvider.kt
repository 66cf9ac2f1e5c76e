package com.sellania.androidapp

import app.ui.inapp.CoinsViewModelFactory
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the CoinsViewModelFactory from the injected main repository.
internal object CoinsViewModelFactoryProvider : Lambda<CoinsViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> CoinsViewModelFactory {
    /**
     * The main repository is read through CoinsViewModelFactoryRepositoryToken, not through any
     * other MainRepository token.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): CoinsViewModelFactory = CoinsViewModelFactory(sign.dkodein.Instance(TT(CoinsViewModelFactoryRepositoryToken()), null))

}
