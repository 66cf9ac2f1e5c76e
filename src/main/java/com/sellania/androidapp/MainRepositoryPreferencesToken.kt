package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * MainRepositoryProvider uses this for the AppPreferences passed fifth to MainRepository.
 */
class MainRepositoryPreferencesToken : a0_2<AppPreferences>()
