/*
 * Captures MainRepository; StorageModule2 resolves FeedViewModelFactory's first argument with it.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class StatusTypeToken : TypeReference<MainRepository>()
