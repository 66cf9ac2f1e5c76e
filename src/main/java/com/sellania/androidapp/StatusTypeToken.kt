package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * MainRepository token that StorageModule2 passes first to FeedViewModelFactory; order matters.
 */
class StatusTypeToken : a0_2<MainRepository>()
