package app.signing

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Builds the Base64-encoded SHA-1 digests of the app's signing certificates, joined by ":".
 */
object AppSignatureHelper {

    /**
     * Returns the joined signature digests, or an empty string if the package or the
     * digest algorithm is unavailable.
     */
    @JvmStatic
    fun computeSignatureHash(ctx: Context): String {
        try {
            val packageInfo = ctx.packageManager
                .getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signed = StringBuilder()
            val md = MessageDigest.getInstance("SHA1")
            for (signature in packageInfo.signatures) {
                // md.digest() resets the digest, so each certificate is hashed on its own rather
                // than chained with earlier ones.
                md.update(signature.toByteArray())
                // Base64.DEFAULT ends each encoding with a newline, so one precedes every ":".
                signed.append(Base64.encodeToString(md.digest(), Base64.DEFAULT)).append(":")
            }
            // Drops the trailing ":"; with no signatures the result stays empty.
            if (signed.isNotEmpty()) {
                signed.setLength(signed.length - 1)
            }
            return signed.toString()
        } catch (ignored: NameNotFoundException) {

        } catch (ignored: NoSuchAlgorithmException) {

        }
        return ""
    }
}
