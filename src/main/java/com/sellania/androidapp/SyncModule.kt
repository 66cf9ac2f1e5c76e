package com.sellania.androidapp

import ro.e0
import uo.l
import users.UsersViewModelFactory

internal object SyncModule : (l<out Any>) -> UsersViewModelFactory {
    /**
     * UsersViewModelFactory is built from the single MainRepository value keyed by SyncContextKey.
     */
    override fun invoke(`$this$singleton`: l<out Any>): UsersViewModelFactory =
        UsersViewModelFactory(`$this$singleton`.a().b(e0.b(SyncContextKey()), null))
}
