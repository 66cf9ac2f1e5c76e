package com.sellania.androidapp

import app.billing.viewmodel.BillingViewModelFactory
import ro.e0
import uo.l

internal object RepositoryModule : (l<out Any>) -> BillingViewModelFactory {
    /**
     * BillingViewModelFactory takes six positional arguments in this order: Application,
     * AppDatabase, AppPreferences, BillingManager, ProfileSettingsRepository, MainRepository.
     * Reordering the calls shifts values between slots.
     */
    override fun invoke(`$this$singleton`: l<out Any>): BillingViewModelFactory =
        BillingViewModelFactory(
            `$this$singleton`.a().b(e0.b(RepoApplicationKey()), null),
            `$this$singleton`.a().b(e0.b(RepoDatabaseKey()), null),
            `$this$singleton`.a().b(e0.b(RepoPreferencesKey()), null),
            `$this$singleton`.a().b(e0.b(RepoSyncKey()), null),
            `$this$singleton`.a().b(e0.b(RepoApiKey()), null),
            `$this$singleton`.a().b(e0.b(RepoCacheKey()), null)
        )
}
