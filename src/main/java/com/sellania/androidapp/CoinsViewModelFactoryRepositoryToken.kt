package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * CoinsViewModelFactoryProvider uses this for its single MainRepository argument.
 */
class CoinsViewModelFactoryRepositoryToken : a0_2<MainRepository>()
