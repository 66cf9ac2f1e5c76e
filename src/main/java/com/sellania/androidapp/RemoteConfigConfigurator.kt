package com.sellania.androidapp

import ng.j_2

/**
 * Stateless configurator passed as a Function1; invoke only forwards to configure.
 */
object RemoteConfigConfigurator : Function1<j_2.b_2, Unit> {
    override fun invoke(remoteConfigSettings: j_2.b_2) {
        configure(remoteConfigSettings)
    }

    fun configure(remoteConfigSettings: j_2.b_2) {
        // Always passes the constant 0L; the settings argument is otherwise untouched.
        remoteConfigSettings.d(0L)
    }
}
