package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * MainRepository token that NetworkModule2 passes second to ChatViewModelFactory; order matters.
 */
class SessionStoreTypeToken : a0_2<MainRepository>()
