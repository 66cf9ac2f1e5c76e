package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * Type token naming AppPreferences, captured as this subclass's generic type argument.
 */
class PreferencesTypeToken : a0_2<AppPreferences>()
