package com.sellania.androidapp.token

import app.token.AccessToken
import app.token.TokenUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessTokenTest {

    @Test
    fun tokenCarriesAppIdAndIsSignedWithTheAppKey() {
        val token = AccessToken("app1", "secret", "room", "user").apply {
            setExpireTimestamp(100)
            addPrivilege(AccessToken.Privilege.PrivPublishStream, 50)
        }.serialize()
        assertTrue(token.startsWith("001app1"))
        val content = ByteBuffer.wrap(Base64.getDecoder().decode(token.removePrefix("001app1"))).order(ByteOrder.LITTLE_ENDIAN)
        val message = ByteArray(content.short.toInt()).also { content.get(it) }
        val signature = ByteArray(content.short.toInt()).also { content.get(it) }
        assertArrayEquals(TokenUtils.hmacSha256("secret", message), signature)
    }
}
