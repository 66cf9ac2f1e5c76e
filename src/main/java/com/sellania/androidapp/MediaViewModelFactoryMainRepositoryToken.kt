package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * MediaViewModelFactoryProvider uses this for MediaViewModelFactory's first argument.
 */
class MediaViewModelFactoryMainRepositoryToken : a0_2<MainRepository>()
