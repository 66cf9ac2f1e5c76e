package com.sellania.androidapp.network

import app.network.ServiceInterceptor
import app.network.UserApi
import com.sellania.androidapp.data.model.SearchSettings
import com.sellania.androidapp.data.model.response_request.RequestFollowerList
import com.sellania.androidapp.data.model.response_request.RequestGift
import com.sellania.androidapp.data.model.response_request.RequestPayment
import com.sellania.androidapp.data.model.response_request.RequestUser
import com.sellania.androidapp.data.model.response_request.ResponseBase
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserApiTest {

    @Test
    fun profilesFeedsFollowsAndCoins() = runBlocking {
        val me = Backend.signUp("Ann", gender = 2, age = 30)
        val him = Backend.signUp("Bob", gender = 1, age = 40, country = "DE")
        val her = Backend.signUp("Cat", gender = 2, age = 40)
        val api = UserApi.createService(ServiceInterceptor())

        me.about = "hello"
        assertEquals(1, api.updateUser(me).success)
        assertEquals("hello", api.fetchPublicUser(ResponseBase().apply { id = him.id; user2Id = me.id }).about)

        // the age narrows the feed to one page whatever users other tests left on the stand-in
        api.updateFeed(SearchSettings().apply { id = me.id; gender = hashSetOf(1); age = arrayOf(40, 40) })
        val feed = api.listFeed(RequestUser().apply { id = me.id }).list.map { it.id }
        assertTrue(him.id in feed)
        assertTrue(her.id !in feed && me.id !in feed)

        api.followUser(ResponseBase().apply { id = me.id; user2Id = him.id })
        assertEquals(listOf(him.id), api.listFollows(RequestFollowerList().apply { id = me.id }).list.map { it.id })
        assertEquals(listOf(me.id), api.fetchFollowerList(RequestFollowerList().apply { id = him.id }).list.map { it.id })
        assertEquals(1, api.fetchFollowCount(ResponseBase().apply { id = him.id }).followersCount)

        // a payment is recorded but never verified, so no coins arrive and a gift cannot be paid
        assertEquals(0, api.addPayment(RequestPayment().apply { id = me.id; amount = 100; token = "t" }).success)
        assertEquals(0, api.fetchFbStatus(ResponseBase().apply { id = me.id }).balance.coins)
        assertEquals(0, api.sendGift(RequestGift().apply { id = me.id; user2Id = him.id; amount = 10 }).success)

        val part = MultipartBody.Part.createFormData("image", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        val file = api.uploadUserImage(part, me.id, "avatar", "image", 0).file
        assertEquals(file, api.fetchPublicUser(ResponseBase().apply { id = him.id; user2Id = me.id }).avatar)
        val url = app.network.Hosts.url("https://cdn.example$file")
        val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertEquals(listOf<Byte>(1, 2, 3), bytes.toList())
    }
}
