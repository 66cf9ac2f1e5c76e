/*
 * Captures MainRepository, which SyncModule passes to UsersViewModelFactory.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class SyncContextKey : TypeReference<MainRepository>()
