/*
 * Builds a BillingManager from the Context, AppDatabase and MainRepository bindings resolved from
 * the container.
 */
package com.sellania.androidapp

import billing.BillingManager
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object DatabaseModule : (NoArgSimpleBindingKodein<*>) -> BillingManager {
    /**
     * The order is Context, AppDatabase, MainRepository. These key classes differ from
     * ApiModule's, but they resolve the same types.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): BillingManager =
        BillingManager(
            `$this$singleton`.dkodein.Instance(TT(DatabaseContextKey()), null),
            `$this$singleton`.dkodein.Instance(TT(AppDatabaseKey()), null),
            `$this$singleton`.dkodein.Instance(TT(DatabaseSettingsKey()), null)
        )
}
