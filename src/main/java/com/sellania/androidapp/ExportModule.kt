/*
 * Produces a ChatApi through ChatApi.create rather than a constructor, passing it the
 * ServiceInterceptor resolved from the container by type.
 */
package com.sellania.androidapp

import app.network.ChatApi
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ExportModule : (NoArgSimpleBindingKodein<*>) -> ChatApi {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): ChatApi =
        ChatApi.create(`$this$singleton`.dkodein.Instance(TT(ExportKey()), null))
}
