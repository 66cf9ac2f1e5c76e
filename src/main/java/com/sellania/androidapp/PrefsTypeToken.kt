package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * AppPreferences token that StorageModule2 passes second to FeedViewModelFactory; order matters.
 */
class PrefsTypeToken : a0_2<AppPreferences>()
