package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; DatabaseModule passes it as BillingManager's third argument.
 */
internal class DatabaseSettingsKey : a0<MainRepository>()
