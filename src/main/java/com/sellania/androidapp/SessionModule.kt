/*
 * Builds AppPreferences from the container's Context, looked up through ContextKey. Several
 * modules here take AppPreferences as a dependency.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SessionModule : (NoArgSimpleBindingKodein<*>) -> AppPreferences {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): AppPreferences =
        AppPreferences(`$this$singleton`.dkodein.Instance(TT(ContextKey()), null))
}
