/*
 * Subclassing TypeReference keeps NetworkMonitor as a runtime type for Kodein.
 */
package com.sellania.androidapp

import billing.NetworkMonitor
import org.kodein.di.TypeReference

class NetworkMonitorToken : TypeReference<NetworkMonitor>()
