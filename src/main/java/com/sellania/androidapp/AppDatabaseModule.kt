package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object AppDatabaseModule : (NoArgSimpleBindingKodein<*>) -> AppDatabase {
    /**
     * Uses AppDatabase.buildDatabase instead of a constructor, unlike the other modules here.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): AppDatabase =
        AppDatabase.buildDatabase(`$this$singleton`.dkodein.Instance(TT(AppDatabaseContextKey()), null))
}
