package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; CacheModule passes it to SendExtraViewModelFactory.
 */
internal class CacheKey : a0<MainRepository>()
