package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * Token for AppPreferences; a class of its own, separate from PreferencesTypeToken and
 * PrefsTypeToken.
 */
class PreferencesTypeToken2 : a0_2<AppPreferences>()
