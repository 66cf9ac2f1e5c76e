package com.sellania.androidapp

import storage.MainRepository
import ro.a0

/**
 * Type argument is MainRepository; SettingsModule passes it to TranslateViewModelFactory.
 */
internal class RepositoryKey : a0<MainRepository>()
