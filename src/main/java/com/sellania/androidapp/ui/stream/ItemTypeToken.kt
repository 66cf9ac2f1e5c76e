/*
 * Kodein TypeReference subclass capturing the UsersViewModelFactory type for binding lookups.
 */
package com.sellania.androidapp.ui.stream

import users.UsersViewModelFactory
import org.kodein.di.TypeReference

class ItemTypeToken : TypeReference<UsersViewModelFactory>()
