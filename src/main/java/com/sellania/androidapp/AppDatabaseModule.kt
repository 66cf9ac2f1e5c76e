package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.e0
import uo.l

internal object AppDatabaseModule : (l<out Any>) -> AppDatabase {
    /**
     * Uses AppDatabase.getInstance instead of a constructor, unlike the other modules here.
     */
    override fun invoke(`$this$singleton`: l<out Any>): AppDatabase =
        AppDatabase.getInstance(`$this$singleton`.a().b(e0.b(AppDatabaseContextKey()), null))
}
