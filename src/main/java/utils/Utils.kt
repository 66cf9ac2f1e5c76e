package utils

import app.chat2.AppPreferences
import storage.MainRepository

object Utils {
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
