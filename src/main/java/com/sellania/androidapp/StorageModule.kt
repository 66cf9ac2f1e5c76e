/*
 * Creates a NetworkMonitor whose sole dependency is the Context the container returns for the type
 * StorageContextKey captures.
 */
package com.sellania.androidapp

import billing.NetworkMonitor
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object StorageModule : (NoArgSimpleBindingKodein<*>) -> NetworkMonitor {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): NetworkMonitor =
        NetworkMonitor(`$this$singleton`.dkodein.Instance(TT(StorageContextKey()), null))
}
