/*
 * Builds the app-wide Kodein container, which App.getKodein creates once and caches; Kodein.lazy
 * defers running the binding block until the container is first used. Every binding except the
 * Application instance is a singleton, so each lookup of a type returns the same object, built on
 * first request by the creator paired with it. appPreferences and attributionComponent resolve
 * through App.kodein, so calling either one also builds the container if it doesn't exist yet.
 */
package com.sellania.androidapp

import android.app.Application
import app.billing.viewmodel.BillingViewModelFactory
import app.call.socket.RtcClient
import app.call.socket.SocketHelper
import app.chat.ChatsViewModelFactory
import app.chat2.AppPreferences
import app.chat2.AttributionRepository
import app.chat2.ChatRepository
import app.chat2.ChatRepository2
import app.chat2.ForumRepository
import app.chat2.ProfileRepository
import app.chat2.VideoRepository
import app.countries.CountriesViewModelFactory
import app.feed.ShareViewModelFactory
import app.feed.UpdateViewModelFactory
import app.invitation.ui.InviteViewModelFactory
import app.network.ChatApi
import app.network.FcmApi
import app.network.ServiceInterceptor
import app.network.SnapshotApi
import app.network.UserApi
import app.network.VideoApi
import app.outgoingcall.OutgoingCallViewModelFactory
import app.profile.ProfileViewModelFactory
import app.survey.viewmodel.SendExtraViewModelFactory
import app.ui.base.AttributionViewModelFactory
import app.ui.inapp.CoinsViewModelFactory
import billing.BillingManager
import billing.NetworkMonitor
import com.cyvebex.atribution.AttributionComponent
import com.cyvebex.atribution.ResultCallback
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sellania.androidapp.data.db.AppDatabase
import feed.FeedViewModelFactory
import forum.viewmodel.ForumViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.direct
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import storage.MainRepository
import ui.gift.TranslateViewModelFactory
import userdetail.UserDetailViewModelFactory
import userdialog.MessageService
import users.UsersViewModelFactory

/** App's Kodein container: binds each binding body of this package to the type it builds. */
fun appKodein(app: App): Kodein = Kodein.lazy {
    // The one Context binding: Kodein matches it for Context lookups too, from a screen or from none.
    bind<Application>() with instance(app)
    // Each line pairs the bound type, which lookups match on, with the creator that builds it.
    // Singletons are built lazily, so the order of these lines does not decide build order; that
    // follows from what each creator asks the container for.
    bind<ServiceInterceptor>() with singleton(creator = ClockModule)
    bind<SimpleCache>() with singleton(creator = NotificationsModule)
    bind<NetworkMonitor>() with singleton(creator = StorageModule)
    bind<AppPreferences>() with singleton(creator = SessionModule)
    bind<UserApi>() with singleton(creator = ThemeModule)
    bind<ChatApi>() with singleton(creator = ExportModule)
    bind<VideoApi>() with singleton(creator = VideoApiProvider)
    bind<SnapshotApi>() with singleton(creator = SnapshotApiProvider)
    // The only creator here that is constructed with the App itself; the others are named bare.
    bind<FcmApi>() with singleton(creator = FcmApiProvider(app))
    bind<AppDatabase>() with singleton(creator = AppDatabaseModule)
    bind<ProfileRepository>() with singleton(creator = ProfileRepositoryProvider)
    bind<MainRepository>() with singleton(creator = MainRepositoryProvider)
    bind<ChatRepository>() with singleton(creator = ApiModule)
    bind<ChatRepository2>() with singleton(creator = ViewModule)
    bind<ForumRepository>() with singleton(creator = ForumRepositoryProvider)
    bind<VideoRepository>() with singleton(creator = RepositoryModule2)
    bind<SocketHelper>() with singleton(creator = SocketHelperProvider)
    bind<RtcClient>() with singleton(creator = RtcClientProvider)
    bind<AttributionRepository>() with singleton(creator = CoreServicesModule)
    // ResultCallback resolves to the AttributionRepository singleton, so both lookups return one
    // shared object, built by whichever lookup comes first.
    bind<ResultCallback>() with singleton { instance<AttributionRepository>() }
    bind<AttributionComponent>() with singleton(creator = AttributionModule)
    bind<AttributionViewModelFactory>() with singleton(creator = LocalDataModule)
    // BillingManager is built once, so its purchase listener set is shared by every screen that
    // injects it.
    bind<BillingManager>() with singleton(creator = DatabaseModule)
    bind<BillingViewModelFactory>() with singleton(creator = RepositoryModule)
    bind<MessageService>() with singleton(creator = NetworkModule)
    bind<ChatsViewModelFactory>() with singleton(creator = ConfigModule)
    bind<SendExtraViewModelFactory>() with singleton(creator = CacheModule)
    bind<TranslateViewModelFactory>() with singleton(creator = SettingsModule)
    bind<UsersViewModelFactory>() with singleton(creator = SyncModule)
    bind<CoinsViewModelFactory>() with singleton(creator = CoinsViewModelFactoryProvider)
    bind<CountriesViewModelFactory>() with singleton(creator = CountriesViewModelFactoryProvider)
    bind<ForumViewModelFactory>() with singleton(creator = ForumViewModelFactoryProvider)
    bind<InviteViewModelFactory>() with singleton(creator = InviteViewModelFactoryProvider)
    // Two different types share the name ChatViewModelFactory. This one and the one from
    // app.chat.viewmodel are both written fully qualified, so each gets its own binding.
    bind<app.media.ChatViewModelFactory>() with singleton(creator = MediaViewModelFactoryProvider)
    bind<ProfileViewModelFactory>() with singleton(creator = ProfileViewModelFactoryProvider)
    bind<ShareViewModelFactory>() with singleton(creator = ShareViewModelFactoryProvider)
    bind<UpdateViewModelFactory>() with singleton(creator = UpdateViewModelFactoryProvider)
    bind<app.chat.viewmodel.ChatViewModelFactory>() with singleton(creator = NetworkModule2)
    bind<OutgoingCallViewModelFactory>() with singleton(creator = SettingsModule2)
    bind<FeedViewModelFactory>() with singleton(creator = StorageModule2)
    // Built inline: instance() takes the one constructor argument from this container by its
    // expected type. That type must be bound here, or the first lookup fails.
    bind<UserDetailViewModelFactory>() with singleton { UserDetailViewModelFactory(instance()) }
}

/** The preferences App hands to callers that reach them through the application. */
fun appPreferences(app: App): AppPreferences = app.kodein.direct.instance()

/**
 * Follows the same path as appPreferences: app.kodein goes through App.getKodein, which builds the
 * container on the first call, then returns the shared AttributionComponent singleton.
 */
fun attributionComponent(app: App): AttributionComponent = app.kodein.direct.instance()
