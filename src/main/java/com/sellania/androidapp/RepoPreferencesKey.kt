package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0

/**
 * Type argument is AppPreferences; RepositoryModule passes it as the third argument.
 */
internal class RepoPreferencesKey : a0<AppPreferences>()
