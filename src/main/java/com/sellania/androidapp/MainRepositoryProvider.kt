/*
 * Builds MainRepository from seven untagged Kodein lookups, one per constructor parameter:
 * context, profile repository, user API, snapshot API, preferences, FCM API, then database.
 */
package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import storage.MainRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the MainRepository from its injected dependencies.
internal object MainRepositoryProvider : Lambda<MainRepository>(1), (NoArgSimpleBindingKodein<*>) -> MainRepository {
    /**
     * Instance infers each result type from its token, so putting these lookups in the wrong order
     * gives a compile error rather than a silent mix-up.
     */
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): MainRepository = MainRepository(
            sign.dkodein.Instance(TT(MainRepositoryContextToken()), null),
            sign.dkodein.Instance(TT(MainRepositoryProfileRepositoryToken()), null),
            sign.dkodein.Instance(TT(MainRepositoryUserApiToken()), null),
            sign.dkodein.Instance(TT(MainRepositorySnapshotApiToken()), null),
            sign.dkodein.Instance(TT(MainRepositoryPreferencesToken()), null),
            sign.dkodein.Instance(TT(MainRepositoryFcmApiToken()), null),
            sign.dkodein.Instance(TT(MainRepositoryDatabaseToken()), null),
    )

}
