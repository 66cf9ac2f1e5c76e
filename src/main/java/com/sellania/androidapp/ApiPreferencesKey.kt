package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; ApiModule passes it as the second argument.
 */
internal class ApiPreferencesKey : a0<MainRepository>()
