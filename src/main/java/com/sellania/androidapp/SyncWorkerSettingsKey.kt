package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0

/**
 * Type argument is AppPreferences; the class adds no members of its own.
 */
internal class SyncWorkerSettingsKey : a0<AppPreferences>()
