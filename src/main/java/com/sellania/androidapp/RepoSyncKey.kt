package com.sellania.androidapp

import billing.BillingManager
import ro.a0

/**
 * Type argument is BillingManager, the type DatabaseModule builds; it is RepositoryModule's fourth
 * argument.
 */
internal class RepoSyncKey : a0<BillingManager>()
