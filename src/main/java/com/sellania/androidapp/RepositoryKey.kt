/*
 * Captures MainRepository, which SettingsModule resolves for TranslateViewModelFactory.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

internal class RepositoryKey : TypeReference<MainRepository>()
