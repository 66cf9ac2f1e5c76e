package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * ProfileRepositoryProvider uses this for the AppPreferences passed fourth to ProfileRepository.
 */
class ProfileRepositoryPreferencesToken : a0_2<AppPreferences>()
