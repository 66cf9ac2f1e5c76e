/*
 * Builds a ForumRepository from three untagged Kodein lookups, passed in constructor order:
 * Context, VideoApi, then AppPreferences. Each token is a separate class, yet a lookup matches
 * only on the type that token captures.
 */
package com.sellania.androidapp

import kotlin.jvm.internal.Lambda
import app.chat2.ForumRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Singleton binding body: builds the ForumRepository from its injected dependencies.
internal object ForumRepositoryProvider : Lambda<ForumRepository>(1), (NoArgSimpleBindingKodein<*>) -> ForumRepository {
    override fun invoke(sign: NoArgSimpleBindingKodein<*>): ForumRepository = ForumRepository(
            sign.dkodein.Instance(TT(ForumRepositoryContextToken()), null),
            sign.dkodein.Instance(TT(ForumRepositoryVideoApiToken()), null),
            sign.dkodein.Instance(TT(ForumRepositoryPreferencesToken()), null)
    )

}
