/*
 * Provides helpers for Base64 encoding, current time in seconds, HMAC-SHA256 and random integers.
 * buildToken reads the app id from resources and the key from preferences, then sets expiry and
 * privileges before serializing.
 */
package app.token

import android.os.Build
import app.chat2.AppPreferences
import com.sellania.androidapp.R
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object TokenUtils {

    val instance: TokenUtils get() = this

    @JvmStatic
    fun encodeBase64(bs: ByteArray): String {
        // java.util.Base64 exists only from API 26. Older devices use the Android encoder, whose
        // DEFAULT flag inserts line breaks, so output can differ between paths.
        val bytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encode(bs)
        } else {
            android.util.Base64.encode(bs, android.util.Base64.DEFAULT)
        }
        return String(bytes)
    }

    @JvmStatic
    fun currentTimeSeconds(): Int {
        // Milliseconds divided by 1000 give whole seconds, truncated into an Int.
        return (Date().time / 1000).toInt()
    }

    @JvmStatic
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hmacSha256(keyString: String, bs: ByteArray): ByteArray {
        // The key string's bytes in the default charset form the HMAC key.
        val secretKeySpec = SecretKeySpec(keyString.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        return mac.doFinal(bs)
    }

    @JvmStatic
    fun randomInt(): Int {
        return SecureRandom().nextInt()
    }


    // Subscribe privilege never expires; the token and publish privilege last one hour.
    fun buildToken(keyStorage: AppPreferences, channelName: String?, userId: String): String {
        val token: AccessToken = AccessToken(
            keyStorage.context.getString(R.string.bp_appid),
            keyStorage.bpKey,
            channelName,
            userId
        )
        // If the clock reads 1000, the token and publish privilege both expire near 4600, but the
        // two separate clock reads may differ by a second.
        token.setExpireTimestamp(currentTimeSeconds() + 3600)
        token.addPrivilege(AccessToken.Privilege.PrivSubscribeStream, 0)
        token.addPrivilege(AccessToken.Privilege.PrivPublishStream, currentTimeSeconds() + 3600)
        return token.serialize()
    }

}
