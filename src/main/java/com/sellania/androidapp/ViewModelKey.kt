/*
 * Captures RegistrationViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import registration.RegistrationViewModelFactory
import org.kodein.di.TypeReference

internal class ViewModelKey : TypeReference<RegistrationViewModelFactory>()
