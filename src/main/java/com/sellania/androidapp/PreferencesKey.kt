/*
 * Captures AppPreferences, which CoreServicesModule passes second to AttributionRepository.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

internal class PreferencesKey : TypeReference<AppPreferences>()
