/*
 * Captures MainRepository, which NetworkModule resolves to build MessageService.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class NetworkKey : TypeReference<MainRepository>()
