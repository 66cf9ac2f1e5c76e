package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; RepositoryModule passes it as the sixth argument.
 */
internal class RepoCacheKey : a0<MainRepository>()
