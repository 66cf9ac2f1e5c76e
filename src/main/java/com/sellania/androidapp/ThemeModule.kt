/*
 * Produces a UserApi through UserApi.createService, giving it the ServiceInterceptor resolved from
 * the container. ExportModule builds ChatApi from the same type.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ThemeModule : (NoArgSimpleBindingKodein<*>) -> UserApi {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): UserApi =
        UserApi.createService(`$this$singleton`.dkodein.Instance(TT(ThemeKey()), null))
}
