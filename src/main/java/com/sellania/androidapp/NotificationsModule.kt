/*
 * Produces an ExoPlayer SimpleCache by calling the top-level createImageCache function with the
 * Context resolved from the container. The cache setup itself happens inside that function.
 */
package com.sellania.androidapp

import extensions.createImageCache
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object NotificationsModule : (NoArgSimpleBindingKodein<*>) -> SimpleCache {
    override fun invoke(`$this$singleton`: NoArgSimpleBindingKodein<*>): SimpleCache =
        createImageCache(`$this$singleton`.dkodein.Instance(TT(NotificationContextKey()), null))
}
