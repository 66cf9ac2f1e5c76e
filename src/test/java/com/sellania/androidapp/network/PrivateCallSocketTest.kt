package com.sellania.androidapp.network

import app.call.socket.PrivateCallSocket
import app.call.socket.SearchCallback
import app.chat2.AppPreferences
import app.network.ServiceInterceptor
import app.network.UserApi
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.data.model.response_request.ResponseDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrivateCallSocketTest {

    private class Events : SearchCallback {
        val stopped = CountDownLatch(1)
        val reset = CountDownLatch(1)
        override fun onStart2() {}
        override fun onStop2() = stopped.countDown()
        override fun onReset() = reset.countDown()
    }

    private fun socket(profile: Profile, dialogId: String, events: Events): PrivateCallSocket {
        val prefs = AppPreferences(RuntimeEnvironment.getApplication()).apply { this.profile = profile }
        return PrivateCallSocket(profile.id, dialogId, prefs, events).apply { connect() }
    }

    @Test
    fun callStatusesReachBothSides() = runBlocking {
        val caller = Backend.signUp("Hal")
        val callee = Backend.signUp("Ivy")
        val api = UserApi.createService(ServiceInterceptor())
        val dialog = suspend { api.callSocket(ResponseDialog().apply { id = caller.id; userId2 = callee.id }).dialogId }

        val rejected = dialog()
        val callerEvents = Events()
        socket(caller, rejected, callerEvents)
        val calleeSocket = socket(callee, rejected, Events())
        Thread.sleep(500)
        calleeSocket.rejectCall()
        assertTrue(callerEvents.reset.await(10, TimeUnit.SECONDS))

        val accepted = dialog()
        val both = listOf(Events(), Events())
        socket(caller, accepted, both[0])
        socket(callee, accepted, both[1])
        Thread.sleep(500)
        api.acceptDialog(ResponseDialog().apply { id = callee.id; dialogId = accepted })
        both.forEach { assertTrue(it.stopped.await(10, TimeUnit.SECONDS)) }
    }
}
