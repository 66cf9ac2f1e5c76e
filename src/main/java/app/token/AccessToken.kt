/*
 * Builds a signed token string. Construct it, optionally set the expiry and add privileges, then
 * call serialize. The nonce and issue time are drawn once at construction, so every serialize of
 * one instance reuses them.
 */
package app.token

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.TreeMap

/**
 * An RTC room token: nonce, issue and expiry times, room, user and privilege expiries, packed
 * little-endian with 16-bit length prefixes and signed with HMAC-SHA256 under the app key. The
 * result is "001" + appId + Base64(message + signature).
 */
class AccessToken(
    private val appId: String,
    private val appKey: String,
    private val roomId: String?,
    private val userId: String
) {
    enum class Privilege(val value: Short) {
        PrivPublishStream(0),
        PrivSubscribeStream(4)
    }

    private val issuedAt = TokenUtils.currentTimeSeconds()
    private val nonce = TokenUtils.randomInt()
    private var expireAt = 0
    /**
     * Entries are sorted by privilege value, so they are written in ascending order whatever order
     * they were added in. Adding a privilege again replaces its expiry.
     */
    private val privileges = TreeMap<Short, Int>()

    fun setExpireTimestamp(expireTimestamp: Int) {
        expireAt = expireTimestamp
    }

    // 0 means the privilege never expires.
    fun addPrivilege(privilege: Privilege, expireTimestamp: Int) {
        privileges[privilege.value] = expireTimestamp
    }

    /**
     * Example: with room "r1", user "u" and one privilege, the message has 12 bytes of ints, 4 for
     * the room, 3 for the user, 2 for the count and 6 for the entry, which makes 27 bytes.
     */
    fun serialize(): String {
        val message = ByteArrayOutputStream().apply {
            putInt(nonce)
            putInt(issuedAt)
            putInt(expireAt)
            // A null room is written as a zero-length field, and strings are encoded as UTF-8.
            putBytes((roomId ?: "").toByteArray())
            putBytes(userId.toByteArray())
            putShort(privileges.size.toShort())
            privileges.forEach { (key, value) ->
                putShort(key)
                putInt(value)
            }
        }.toByteArray()
        val signature = TokenUtils.hmacSha256(appKey, message)
        val content = ByteArrayOutputStream().apply {
            putBytes(message)
            putBytes(signature)
        }.toByteArray()
        return VERSION + appId + TokenUtils.encodeBase64(content)
    }

    private fun ByteArrayOutputStream.putShort(v: Short) =
        write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(v).array())

    private fun ByteArrayOutputStream.putInt(v: Int) =
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array())

    private fun ByteArrayOutputStream.putBytes(bytes: ByteArray) {
        putShort(bytes.size.toShort())
        write(bytes)
    }

    private companion object {
        const val VERSION = "001"
    }
}
