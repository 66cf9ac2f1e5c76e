package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0

/**
 * Type argument is AppPreferences; CoreServicesModule passes it as the second constructor
 * argument.
 */
internal class PreferencesKey : a0<AppPreferences>()
