package com.sellania.androidapp

import account.UserViewModelFactory
import ro.a0

/**
 * Type argument is UserViewModelFactory; the class adds no members of its own.
 */
internal class DispatcherKey : a0<UserViewModelFactory>()
