/*
 * Kodein type reference capturing AppPreferences, as PrefsTypeToken and PreferencesTypeToken2 do.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class PreferencesTypeToken : TypeReference<AppPreferences>()
