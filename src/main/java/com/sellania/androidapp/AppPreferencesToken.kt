/*
 * Subclassing TypeReference keeps AppPreferences as a runtime type for Kodein.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class AppPreferencesToken : TypeReference<AppPreferences>()
