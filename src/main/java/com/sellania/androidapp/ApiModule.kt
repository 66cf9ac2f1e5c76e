/*
 * Builds a ChatRepository from seven untagged container lookups. Only each key's captured type
 * picks the binding, so differently named Context keys fetch the same Context.
 */
package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ApiModule : (NoArgSimpleBindingKodein<*>) -> ChatRepository {
    /**
     * Arguments are positional: Context, MainRepository, AppPreferences, AppDatabase, ChatApi,
     * UserApi, VideoApi, all resolved when this runs.
     */
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): ChatRepository =
        ChatRepository(
            `$this$singleton`.dkodein.Instance(TT(ApiContextKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiPreferencesKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiSettingsKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiDatabaseKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiCacheKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiWorkerKey()), null),
            `$this$singleton`.dkodein.Instance(TT(ApiDispatcherKey()), null)
        )
}
