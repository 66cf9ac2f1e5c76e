package com.sellania.androidapp

import registration.RegistrationViewModelFactory
import ro.a0

/**
 * Type argument is RegistrationViewModelFactory; the class adds no members of its own.
 */
internal class ViewModelKey : a0<RegistrationViewModelFactory>()
