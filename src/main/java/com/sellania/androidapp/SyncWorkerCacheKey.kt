package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; the class adds no members of its own.
 */
internal class SyncWorkerCacheKey : a0<MainRepository>()
