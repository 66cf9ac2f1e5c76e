package notifications

import android.app.NotificationManager
import android.content.Context

object NotificationHelper {
    fun clearAllNotifications(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
