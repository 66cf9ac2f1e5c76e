/*
 * Captures BillingManager, the type DatabaseModule builds, which RepositoryModule passes fourth.
 */
package com.sellania.androidapp

import billing.BillingManager
import org.kodein.di.TypeReference

internal class RepoSyncKey : TypeReference<BillingManager>()
