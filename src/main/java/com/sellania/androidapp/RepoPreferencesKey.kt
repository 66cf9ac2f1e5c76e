/*
 * Captures AppPreferences, which RepositoryModule passes third to BillingViewModelFactory.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

internal class RepoPreferencesKey : TypeReference<AppPreferences>()
