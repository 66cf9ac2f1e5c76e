package com.sellania.androidapp

import com.sellania.androidapp.data.model.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppMembersTest {

    @Test
    fun profileIdComesFromTheStoredProfileAndPlayersAreNewPerRequest() {
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals("", app.fetchProfileId())
        app.keyStorage.profile = Profile().apply { id = "42" }
        assertEquals("42", app.fetchProfileId())
        assertNotSame(app.getPlayer(app, 0), app.getPlayer(app, 0))
        assertEquals(1, app.amplitudeClient.track("e.test").events.size)
    }
}
