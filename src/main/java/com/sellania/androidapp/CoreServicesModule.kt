/*
 * Builds an AttributionRepository from the container's Application, AppPreferences and UserApi
 * bindings, fetched untagged in constructor order.
 */
package com.sellania.androidapp

import app.chat2.AttributionRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object CoreServicesModule : (NoArgSimpleBindingKodein<*>) -> AttributionRepository {
    /**
     * Each dkodein.Instance call resolves when this function runs, so all three bindings must
     * already be registered.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): AttributionRepository =
        AttributionRepository(
            `$this$singleton`.dkodein.Instance(TT(ApplicationKey()), null),
            `$this$singleton`.dkodein.Instance(TT(PreferencesKey()), null),
            `$this$singleton`.dkodein.Instance(TT(NetworkClientKey()), null)
        )
}
