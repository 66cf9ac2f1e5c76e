package com.sellania.androidapp.network

import app.network.Hosts
import com.sellania.androidapp.Start
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command with the backend stand-in
 * (`mvn verify -Dtest=StartWithBackend -Dsurefire.failIfNoSpecifiedTests=false`): brings the
 * stand-in up on loopback and points the app's host setting at it before App is created, then
 * starts the app as Start does.
 */
@RunWith(RobolectricTestRunner::class)
class StartWithBackend {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = println("Backend stand-in up: -D${Hosts.PROPERTY}=${Backend.standIn.hostSetting}")
    }

    @Test
    fun start() = Start().start()
}
