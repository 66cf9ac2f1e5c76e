/*
 * Captures MainRepository; SettingsModule2 resolves OutgoingCallViewModelFactory's only argument
 * with it.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class SettingsTypeToken : TypeReference<MainRepository>()
