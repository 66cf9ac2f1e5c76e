/*
 * Captures MainRepository, which CacheModule resolves for SendExtraViewModelFactory.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class CacheKey : TypeReference<MainRepository>()
