package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.chat2.ProfileRepository
import ro.e0_2
import xk.l_2

// Singleton binding body: builds the ProfileRepository from its injected dependencies.
internal object ProfileRepositoryProvider : Lambda<ProfileRepository>(1), l_2<uo.l_2<out Any>, ProfileRepository> {
    /**
     * The order is context, database, user api, then preferences. This differs from
     * MainRepository, where the user api comes before the database.
     */
    override fun invoke(sign: uo.l_2<out Any>): ProfileRepository =
        ProfileRepository(
                sign.a().b(e0_2.b(ProfileRepositoryContextToken()), null),
                sign.a().b(e0_2.b(ProfileRepositoryDatabaseToken()), null),
                sign.a().b(e0_2.b(ProfileRepositoryUserApiToken()), null),
                sign.a().b(e0_2.b(ProfileRepositoryPreferencesToken()), null),
        )

}
