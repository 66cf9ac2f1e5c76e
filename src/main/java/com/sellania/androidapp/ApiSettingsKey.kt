package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0

/**
 * Type argument is AppPreferences; ApiModule passes it as the third argument.
 */
internal class ApiSettingsKey : a0<AppPreferences>()
