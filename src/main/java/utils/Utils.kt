package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import app.chat2.AppPreferences
import app.util.AppUtils
import storage.MainRepository

object Utils {
    fun deviceId(context: Context): String = AppUtils.getAndroidId(context)

    fun underlineSpan(context: Activity, spanTxt: SpannableStringBuilder, text: String, intent: Intent) =
        AppUtils.appendClickableLink(context, spanTxt, text, intent)

    fun report(context: Context, event: String, map: Map<String, String> = HashMap()) =
        AppUtils.logEvent(context, event, map)

    /** Stores the current FCM token for a signed-in profile. */
    fun updateFcm(keyStorage: AppPreferences) {
        FirebaseHelper.firebaseInstanceId(keyStorage.context) { token ->
            if (token != null) keyStorage.firebaseToken = token
        }
    }

    /** The premium coin grant; MainRepository runs it at most hourly and only for premium users. */
    fun dropsTicker(keyStorage: AppPreferences, mainRepository: MainRepository) {
        if (keyStorage.profile != null) mainRepository.scheduleWeeklySync()
    }
}
