/*
 * AppPreferences type key, the fifth argument MainRepositoryProvider passes to MainRepository.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class MainRepositoryPreferencesToken : TypeReference<AppPreferences>()
