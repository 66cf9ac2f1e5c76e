/*
 * Captures MainRepository as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class SyncWorkerCacheKey : TypeReference<MainRepository>()
