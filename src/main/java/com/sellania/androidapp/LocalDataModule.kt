/*
 * Builds an AttributionViewModelFactory from the container's AttributionRepository binding. That
 * is the same type CoreServicesModule constructs from Application, AppPreferences and UserApi.
 */
package com.sellania.androidapp

import app.ui.base.AttributionViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object LocalDataModule : (NoArgSimpleBindingKodein<*>) -> AttributionViewModelFactory {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): AttributionViewModelFactory =
        AttributionViewModelFactory(`$this$singleton`.dkodein.Instance(TT(LocalDataKey()), null))
}
