package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * InviteViewModelFactoryProvider uses this for its single MainRepository argument.
 */
class InviteViewModelFactoryRepositoryToken : a0_2<MainRepository>()
