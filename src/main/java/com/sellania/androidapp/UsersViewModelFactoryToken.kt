/*
 * Kodein type key capturing UsersViewModelFactory through TypeReference subclassing at runtime.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import users.UsersViewModelFactory

class UsersViewModelFactoryToken : TypeReference<UsersViewModelFactory>()
