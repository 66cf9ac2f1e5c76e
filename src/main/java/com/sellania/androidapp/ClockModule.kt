/*
 * Supplies a ServiceInterceptor through its no-argument constructor and needs nothing from the
 * container.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ClockModule : (NoArgSimpleBindingKodein<*>) -> ServiceInterceptor {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): ServiceInterceptor = ServiceInterceptor()
}
