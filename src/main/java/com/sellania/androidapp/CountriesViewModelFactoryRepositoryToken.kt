package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * CountriesViewModelFactoryProvider uses this for its single MainRepository argument.
 */
class CountriesViewModelFactoryRepositoryToken : a0_2<MainRepository>()
