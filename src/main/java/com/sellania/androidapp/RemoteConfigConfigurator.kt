/*
 * Usable as a (Builder) -> Unit function; invoke forwards to configure, which sets a 0-second
 * minimum fetch interval, so cached values never count as fresh.
 */
package com.sellania.androidapp

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigConfigurator : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(remoteConfigSettings: FirebaseRemoteConfigSettings.Builder) {
        configure(remoteConfigSettings)
    }

    fun configure(remoteConfigSettings: FirebaseRemoteConfigSettings.Builder) {
        remoteConfigSettings.setMinimumFetchIntervalInSeconds(0L)
    }
}
