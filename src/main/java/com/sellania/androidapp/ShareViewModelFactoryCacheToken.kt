package com.sellania.androidapp

import fb.u_2
import ro.a0_2

/**
 * This has the same type argument as CacheToken but is a separate class.
 * ShareViewModelFactoryProvider reads it third.
 */
class ShareViewModelFactoryCacheToken : a0_2<u_2>()
