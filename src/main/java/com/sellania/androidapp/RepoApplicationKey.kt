/*
 * Captures Application, which RepositoryModule passes first to BillingViewModelFactory.
 */
package com.sellania.androidapp

import android.app.Application
import org.kodein.di.TypeReference

internal class RepoApplicationKey : TypeReference<Application>()
