/*
 * AppPreferences type key, the fourth and last argument ProfileRepositoryProvider passes to
 * ProfileRepository.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class ProfileRepositoryPreferencesToken : TypeReference<AppPreferences>()
