/*
 * MainRepository type key that CoinsViewModelFactoryProvider resolves for its only argument.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class CoinsViewModelFactoryRepositoryToken : TypeReference<MainRepository>()
