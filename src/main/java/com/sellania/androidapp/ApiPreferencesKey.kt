/*
 * Captures MainRepository, which ApiModule passes second to ChatRepository.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class ApiPreferencesKey : TypeReference<MainRepository>()
