/*
 * Builds ProfileRepository from four untagged Kodein lookups in constructor order: Context,
 * AppDatabase, UserApi, AppPreferences. MainRepositoryProvider also requests the AppDatabase and
 * UserApi types, so both providers receive whatever those same bindings return.
 */
package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.chat2.ProfileRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the ProfileRepository from its injected dependencies.
internal object ProfileRepositoryProvider : Lambda<ProfileRepository>(1), (NoArgSimpleBindingKodein<*>) -> ProfileRepository {
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ProfileRepository =
        ProfileRepository(
                sign.dkodein.Instance(TT(ProfileRepositoryContextToken()), null),
                sign.dkodein.Instance(TT(ProfileRepositoryDatabaseToken()), null),
                sign.dkodein.Instance(TT(ProfileRepositoryUserApiToken()), null),
                sign.dkodein.Instance(TT(ProfileRepositoryPreferencesToken()), null),
        )

}
