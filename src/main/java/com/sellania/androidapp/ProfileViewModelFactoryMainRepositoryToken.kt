package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * ProfileViewModelFactoryProvider uses this for ProfileViewModelFactory's second argument.
 */
class ProfileViewModelFactoryMainRepositoryToken : a0_2<MainRepository>()
