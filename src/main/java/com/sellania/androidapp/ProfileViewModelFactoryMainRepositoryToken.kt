/*
 * MainRepository type key; ProfileViewModelFactoryProvider passes it second to its factory.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class ProfileViewModelFactoryMainRepositoryToken : TypeReference<MainRepository>()
