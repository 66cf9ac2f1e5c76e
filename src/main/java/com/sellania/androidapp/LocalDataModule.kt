package com.sellania.androidapp

import app.ui.base.AttributionViewModelFactory
import ro.e0
import uo.l

internal object LocalDataModule : (l<out Any>) -> AttributionViewModelFactory {
    /**
     * AttributionViewModelFactory gets the AttributionRepository value keyed by LocalDataKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): AttributionViewModelFactory =
        AttributionViewModelFactory(`$this$singleton`.a().b(e0.b(LocalDataKey()), null))
}
