/*
 * Captures AppPreferences; StorageModule2 resolves FeedViewModelFactory's second argument with it.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class PrefsTypeToken : TypeReference<AppPreferences>()
