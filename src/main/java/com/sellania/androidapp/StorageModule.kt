package com.sellania.androidapp

import billing.NetworkMonitor
import ro.e0
import uo.l

internal object StorageModule : (l<out Any>) -> NetworkMonitor {
    /**
     * NetworkMonitor gets the Context keyed by StorageContextKey as its only argument.
     */
    override fun invoke(`$this$singleton`: l<out Any>): NetworkMonitor =
        NetworkMonitor(`$this$singleton`.a().b(e0.b(StorageContextKey()), null))
}
