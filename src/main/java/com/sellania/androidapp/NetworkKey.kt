package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; NetworkModule passes it to MessageService.
 */
internal class NetworkKey : a0<MainRepository>()
