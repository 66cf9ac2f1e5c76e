/*
 * Resolves MainRepository from the Kodein container and wraps it in a new
 * CountriesViewModelFactory. The lookup matches only on the type the token captures, so any
 * untagged MainRepository binding serves it.
 */
package com.sellania.androidapp

import app.countries.CountriesViewModelFactory
import kotlin.jvm.internal.Lambda
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the CountriesViewModelFactory from the injected main repository.
internal object CountriesViewModelFactoryProvider : Lambda<CountriesViewModelFactory>(1), (NoArgSimpleBindingKodein<*>) -> CountriesViewModelFactory {
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): CountriesViewModelFactory = CountriesViewModelFactory(sign.dkodein.Instance(TT(CountriesViewModelFactoryRepositoryToken()), null))
}
