/*
 * Builds a UsersViewModelFactory from the single MainRepository binding, resolved untagged from
 * the container through SyncContextKey.
 */
package com.sellania.androidapp

import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import users.UsersViewModelFactory

internal object SyncModule : (NoArgSimpleBindingKodein<*>) -> UsersViewModelFactory {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): UsersViewModelFactory =
        UsersViewModelFactory(`$this$singleton`.dkodein.Instance(TT(SyncContextKey()), null))
}
