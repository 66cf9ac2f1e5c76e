/*
 * MainRepository type key that CountriesViewModelFactoryProvider resolves for its constructor
 * argument.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class CountriesViewModelFactoryRepositoryToken : TypeReference<MainRepository>()
