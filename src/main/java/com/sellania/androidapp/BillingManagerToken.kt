/*
 * Subclassing TypeReference keeps BillingManager as a runtime type for Kodein.
 */
package com.sellania.androidapp

import billing.BillingManager
import org.kodein.di.TypeReference

class BillingManagerToken : TypeReference<BillingManager>()
