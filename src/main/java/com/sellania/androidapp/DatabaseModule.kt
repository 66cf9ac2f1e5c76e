package com.sellania.androidapp

import billing.BillingManager
import ro.e0
import uo.l

internal object DatabaseModule : (l<out Any>) -> BillingManager {
    /**
     * BillingManager arguments are positional: Context, AppDatabase, MainRepository. Keep the
     * calls in this order.
     */
    override fun invoke(`$this$singleton`: l<out Any>): BillingManager =
        BillingManager(
            `$this$singleton`.a().b(e0.b(DatabaseContextKey()), null),
            `$this$singleton`.a().b(e0.b(AppDatabaseKey()), null),
            `$this$singleton`.a().b(e0.b(DatabaseSettingsKey()), null)
        )
}
