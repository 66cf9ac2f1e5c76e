/*
 * Captures AppPreferences, which ApiModule passes third to ChatRepository.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

internal class ApiSettingsKey : TypeReference<AppPreferences>()
