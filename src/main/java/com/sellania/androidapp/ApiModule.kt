package com.sellania.androidapp

import repository.ProfileSettingsRepository
import ro.e0
import uo.l

internal object ApiModule : (l<out Any>) -> ProfileSettingsRepository {
    /**
     * Seven positional arguments in this order: Context, MainRepository, AppPreferences,
     * AppDatabase, ChatApi, UserApi, VideoApi. Reordering the calls moves values into other
     * constructor slots.
     */
    override fun invoke(`$this$singleton`: l<out Any>): ProfileSettingsRepository =
        ProfileSettingsRepository(
            `$this$singleton`.a().b(e0.b(ApiContextKey()), null),
            `$this$singleton`.a().b(e0.b(ApiPreferencesKey()), null),
            `$this$singleton`.a().b(e0.b(ApiSettingsKey()), null),
            `$this$singleton`.a().b(e0.b(ApiDatabaseKey()), null),
            `$this$singleton`.a().b(e0.b(ApiCacheKey()), null),
            `$this$singleton`.a().b(e0.b(ApiWorkerKey()), null),
            `$this$singleton`.a().b(e0.b(ApiDispatcherKey()), null)
        )
}
