package com.sellania.androidapp

import android.app.Application
import android.content.Context
import app.chat2.AppPreferences
import app.chat2.AttributionRepository
import app.network.ChatApi
import app.network.ServiceInterceptor
import app.network.SnapshotApi
import app.network.UserApi
import app.network.VideoApi
import billing.NetworkMonitor
import com.cyvebex.atribution.AttributionComponent
import com.cyvebex.atribution.ResultCallback
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.Kodein
import org.kodein.di.direct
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
    bind<AppPreferences>() with singleton(creator = SessionModule)
    bind<UserApi>() with singleton(creator = ThemeModule)
    bind<ChatApi>() with singleton(creator = ExportModule)
    bind<VideoApi>() with singleton(creator = VideoApiProvider)
    bind<SnapshotApi>() with singleton(creator = SnapshotApiProvider)
    bind<AttributionRepository>() with singleton(creator = CoreServicesModule)
    bind<ResultCallback>() with singleton { instance<AttributionRepository>() }
    bind<AttributionComponent>() with singleton(creator = AttributionModule)
}

/** The preferences App hands to callers that reach them through the application. */
fun appPreferences(app: App): AppPreferences = app.kodein.direct.instance()

fun attributionComponent(app: App): AttributionComponent = app.kodein.direct.instance()
