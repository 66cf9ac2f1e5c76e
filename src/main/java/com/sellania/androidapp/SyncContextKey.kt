package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; SyncModule passes it to UsersViewModelFactory.
 */
internal class SyncContextKey : a0<MainRepository>()
