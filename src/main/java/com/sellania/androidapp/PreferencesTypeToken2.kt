/*
 * Kodein type reference capturing AppPreferences, as PrefsTypeToken and PreferencesTypeToken do.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class PreferencesTypeToken2 : TypeReference<AppPreferences>()
