package com.sellania.androidapp.network

import app.network.ChatApi
import app.network.ServiceInterceptor
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.response_request.ResponseBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatApiTest {

    @Test
    fun messagesAreStoredAndSynced() = runBlocking {
        val a = Backend.signUp("Fay")
        val b = Backend.signUp("Gus")
        val api = ChatApi.create(ServiceInterceptor())

        assertEquals(1, api.postMatchingWrite(ResponseBase().apply { id = a.id; user2Id = b.id }).isNew)
        val sent = api.sendMessages(listOf("hi", "there").map { text -> Message().apply { idFrom = a.id; idTo = b.id; message = text } })
        assertEquals(2, sent.size)
        assertTrue(sent[1].timestamp > sent[0].timestamp)

        val synced = api.syncMessages(ResponseBase().apply { id = b.id; user2Id = a.id; timestamp = 0 })
        assertEquals(listOf("hi", "there"), synced.messages.map { it.message })
        val chat = api.fetchPages(ResponseBase().apply { id = b.id }).list.single()
        assertEquals(a.id, chat.id)
        assertEquals("there", chat.message.message)

        assertEquals(sent[1].timestamp, api.markRead(ResponseBase().apply { id = b.id; user2Id = a.id }).timestamp)
        api.favorite(ResponseBase().apply { id = b.id; user2Id = a.id })
        assertEquals(1, api.fetchPages(ResponseBase().apply { id = b.id; filter = "favorites" }).list.single().favorite)
    }
}
