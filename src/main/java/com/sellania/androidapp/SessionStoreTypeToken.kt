/*
 * Captures MainRepository; NetworkModule2 resolves ChatViewModelFactory's second argument with it.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class SessionStoreTypeToken : TypeReference<MainRepository>()
