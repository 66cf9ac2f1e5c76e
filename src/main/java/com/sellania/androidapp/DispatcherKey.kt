/*
 * Captures UserViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import account.UserViewModelFactory
import org.kodein.di.TypeReference

internal class DispatcherKey : TypeReference<UserViewModelFactory>()
