/*
 * Builds an AttributionComponent from the container's Context and ResultCallback bindings,
 * resolved untagged in that order.
 */
package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AttributionModule : (NoArgSimpleBindingKodein<*>) -> AttributionComponent {
    /**
     * Both lookups run each time this is invoked, so both types must already be bound in the
     * container.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): AttributionComponent =
        AttributionComponent(
            `$this$singleton`.dkodein.Instance(TT(AttributionContextKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ResultCallbackKey()), null)
        )
}
