package com.sellania.androidapp.network

import app.network.AdaptyApi
import app.network.SnapshotApi
import com.sellania.androidapp.data.model.user.VerifyBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SideApiTest {

    @Test
    fun snapshotsAreRecordedAndPurchasesStayUnverified() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = Backend.standIn.store
        SnapshotApi.createService(context).startSnapshot("room1", "task1", 5L, "1", "2", "random")
        assertEquals("room1", synchronized(store) { store.logs.last { it.has("room_id") }.get("room_id").asString })

        AdaptyApi.create(context).verifyPurchase(VerifyBody("pkg", "coins100", "token"))
        assertEquals(0, synchronized(store) { store.payments.last().get("verified").asInt })
    }
}
