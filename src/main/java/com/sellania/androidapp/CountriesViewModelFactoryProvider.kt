package com.sellania.androidapp

import countries.CountriesViewModelFactory
import kotlin.jvm.internal.Lambda
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the CountriesViewModelFactory from the injected main repository.
internal object CountriesViewModelFactoryProvider : Lambda<CountriesViewModelFactory>(1), l_2<uo.l_2<out Any>, CountriesViewModelFactory> {
    /**
     * The main repository comes from CountriesViewModelFactoryRepositoryToken, one of several
     * token classes that carry MainRepository.
     */
    override fun invoke(sign: uo.l_2<out Any>): CountriesViewModelFactory = CountriesViewModelFactory(sign.a().b(e0_2.b(CountriesViewModelFactoryRepositoryToken()), null))
}
