package com.sellania.androidapp

import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object RepositoryModule : (NoArgSimpleBindingKodein<*>) -> BillingViewModelFactory {
    /**
     * BillingViewModelFactory takes six positional arguments in this order: Application,
     * AppDatabase, AppPreferences, BillingManager, ChatRepository, MainRepository.
     * Reordering the calls shifts values between slots.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): BillingViewModelFactory =
        BillingViewModelFactory(
            `$this$singleton`.dkodein.Instance(TT(RepoApplicationKey()), null),
            `$this$singleton`.dkodein.Instance(TT(RepoDatabaseKey()), null),
            `$this$singleton`.dkodein.Instance(TT(RepoPreferencesKey()), null),
            `$this$singleton`.dkodein.Instance(TT(RepoSyncKey()), null),
            `$this$singleton`.dkodein.Instance(TT(RepoApiKey()), null),
            `$this$singleton`.dkodein.Instance(TT(RepoCacheKey()), null)
        )
}
