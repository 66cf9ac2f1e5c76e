package utils

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

object FirebaseHelper {
    /** Hands the FCM registration token to onToken, or null when it can't be had. */
    fun firebaseInstanceId(context: Context, onToken: (String?) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            onToken(if (it.isSuccessful) it.result else null)
        }
    }
}
