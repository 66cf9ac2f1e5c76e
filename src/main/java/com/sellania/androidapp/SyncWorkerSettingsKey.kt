/*
 * Captures AppPreferences as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

internal class SyncWorkerSettingsKey : TypeReference<AppPreferences>()
