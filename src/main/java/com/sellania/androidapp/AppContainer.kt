package com.sellania.androidapp

import android.app.Application
import android.content.Context
import app.network.ChatApi
import app.network.ServiceInterceptor
import app.network.SnapshotApi
import app.network.VideoApi
import billing.NetworkMonitor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/** App's Kodein container: binds each binding body of this package to the type it builds. */
fun appKodein(app: App): Kodein = Kodein.lazy {
    bind<Context>() with instance(app)
    bind<Application>() with instance(app)
    bind<ServiceInterceptor>() with singleton(creator = ClockModule)
    bind<SimpleCache>() with singleton(creator = NotificationsModule)
    bind<NetworkMonitor>() with singleton(creator = StorageModule)
    bind<ChatApi>() with singleton(creator = ExportModule)
    bind<VideoApi>() with singleton(creator = VideoApiProvider)
    bind<SnapshotApi>() with singleton(creator = SnapshotApiProvider)
}
