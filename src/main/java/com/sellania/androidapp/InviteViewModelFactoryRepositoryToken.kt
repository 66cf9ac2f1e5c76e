/*
 * MainRepository type key resolved by InviteViewModelFactoryProvider for the factory argument.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class InviteViewModelFactoryRepositoryToken : TypeReference<MainRepository>()
