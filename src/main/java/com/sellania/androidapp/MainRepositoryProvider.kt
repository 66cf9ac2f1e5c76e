package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import storage.MainRepository
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the MainRepository from its injected dependencies.
internal object MainRepositoryProvider : Lambda<MainRepository>(1), l_2<uo.l_2<out Any>, MainRepository> {
    /**
     * There are seven positional lookups, in this order: context, profile repository, user api,
     * snapshot api, preferences, fcm api and database. ProfileRepositoryProvider also asks for a
     * database and a user api, each through its own token class.
     */
    override fun invoke(sign: uo.l_2<out Any>): MainRepository = MainRepository(
            sign.a().b(e0_2.b(MainRepositoryContextToken()), null),
            sign.a().b(e0_2.b(MainRepositoryProfileRepositoryToken()), null),
            sign.a().b(e0_2.b(MainRepositoryUserApiToken()), null),
            sign.a().b(e0_2.b(MainRepositorySnapshotApiToken()), null),
            sign.a().b(e0_2.b(MainRepositoryPreferencesToken()), null),
            sign.a().b(e0_2.b(MainRepositoryFcmApiToken()), null),
            sign.a().b(e0_2.b(MainRepositoryDatabaseToken()), null),
    )

}
