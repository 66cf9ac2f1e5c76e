/*
 * Home-screen widget provider that shows up to four user photos with names, a coin count and a
 * random online number. The companion holds shared state: photoIds and photos are parallel lists
 * with one slot per user. loadAvatars starts thumbnail loads for the first four users, each
 * AvatarLoadCallback fills its slot, and drawWidgets runs once no slot is pending. Widget ids are
 * stored as strings by refreshWidgetIds and read back when drawing or refreshing coins. onUpdate
 * and onEnabled first draw coins and the online count, then request users from the repository.
 */
package widget

import com.sellania.androidapp.getMainRepository2
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import extensions.dpToPx
import app.util.ImageLoader
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.NotificationItem
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.ui.main.MainActivity
import com.sellania.androidapp.widget.BigAppWidgetProvider

open class OnlineWidgetProvider : AppWidgetProvider() {

    companion object WidgetUpdater {
        val TAG: String = OnlineWidgetProvider::class.java.simpleName

        private var avatarSize = 76.dpToPx()
        private var avatarSizeLarge = 114.dpToPx()

        /**
         * Slot states: 0 means the load is pending, 1 means a bitmap is loaded, -1 means the slot
         * has no photo.
         */
        private var photoIds = ArrayList<Int>()
        private var photos = ArrayList<Bitmap?>()

        fun loadAvatars(
            appWidgetManager: AppWidgetManager, context: Context,
            users: Array<User>
        ) {
            // Both lists are rebuilt for each call, so afterwards their sizes equal users.size,
            // which drawWidgets relies on when it indexes users.
            photos.clear()
            photoIds.clear()

            // Users after the first four are marked -1 at once and are never loaded, so only slots
            // 0 to 3 can be pending; e.g. six users give [0,0,0,0,-1,-1].
            users.forEachIndexed { index, _ ->
                photoIds.add(if (index < 4) 0 else -1)
                photos.add(null)
            }

            for (i in users.indices) {
                if (i < 4) {
                    val user = users[i]
                    // The cover image is preferred over the avatar; a user with neither gets no
                    // load.
                    val url = when {
                        user.cover.isNotEmpty() -> user.cover
                        user.avatar.isNotEmpty() -> user.avatar
                        else -> ""
                    }

                    if (url.isNotEmpty()) {
                        ImageLoader.loadThumbnail(
                            context, url, AvatarLoadCallback(
                                i,
                                appWidgetManager, context, users
                            ), i
                        )
                    } else {
                        // An empty slot is resolved at once and still runs the completion check,
                        // so a batch in which every URL is empty still draws; an empty users array
                        // never reaches this check and draws nothing.
                        photoIds[i] = -1
                        updateWidgetsIfLoaded(appWidgetManager, context, users)
                    }
                }
            }
        }

        private fun updateWidgetsIfLoaded(
            appWidgetManager: AppWidgetManager,
            context: Context,
            users: Array<User>
        ) {
            // A remaining 0 means a load is still outstanding; the call that resolves the last
            // pending slot triggers the draw.
            val pending = photoIds.contains(0)// проверяем что все фото загружены
            // рисуем виджеты если все добавлено
            if (!pending) {
                drawWidgets(appWidgetManager, context, users)
            }
        }

        private fun drawWidgets(
            appWidgetManager: AppWidgetManager,
            context: Context,
            users: Array<User>
        ) {
            // Ids come from the string set stored by refreshWidgetIds, not from the manager.
            val ids = (context.applicationContext as App).getKeyStorage4().widgetIds
            // Picked once before the loop, so every widget in one draw shows the same number from
            // 130 to 170 inclusive.
            val online = (130..170).random()
            ids.forEach { id ->
                val rv = RemoteViews(context.packageName, R.layout.layout_wiget)

                // Null bitmaps are skipped, leaving that slot as the layout defines it; index 3
                // falls to the else branch, and higher indexes never hold a bitmap because they
                // are never loaded.
                photos.forEachIndexed { index, bitmap ->
                    val user = users[index]

                    if (bitmap != null)
                        when (index) {
                            0 -> {
                                rv.setImageViewBitmap(R.id.ivPhoto1, bitmap)
                                rv.setTextViewText(R.id.tvName1, user.name)
                            }
                            1 -> {
                                rv.setImageViewBitmap(R.id.ivPhoto2, bitmap)
                                rv.setTextViewText(R.id.tvName2, user.name)
                            }
                            2 -> {
                                rv.setImageViewBitmap(R.id.ivPhoto3, bitmap)
                                rv.setTextViewText(R.id.tvName3, user.name)
                            }
                            else -> {
                                rv.setImageViewBitmap(R.id.ivPhoto4, bitmap)
                                rv.setTextViewText(R.id.tvName4, user.name)
                            }
                        }
                }

                rv.setTextViewText(
                    R.id.tvCoins,
                    (context.applicationContext as App).getKeyStorage4()
                        .coins2.toString()
                )

                // From API 31 (S) a PendingIntent must declare its mutability; FLAG_UPDATE_CURRENT
                // replaces the extras of an existing PendingIntent with the same request code 0.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                val pendingIntent = PendingIntent.getActivity(
                    context,

                    /* requestCode = */ 0, /* intent = */
                    MainActivity.IntentBuilder.createIntent(
                        context, R.id.item_popular,
                        tag = NotificationItem.WIDGET
                    ), /* flags = */ flags
                )

                rv.setOnClickPendingIntent(R.id.root, pendingIntent)

                setOnlineText(
                    rows = rv,
                    context = context,
                    online = online
                )

                // updateAppWidget replaces the whole view, so photos not set in this pass are not
                // kept from an earlier draw.
                appWidgetManager.updateAppWidget(id.toInt(), rv)
            }
        }

        private fun setOnlineText(
            rows: RemoteViews,
            context: Context,
            online: Int,
        ) {
            // The resource string is used as the format pattern, so it needs one specifier that
            // accepts the Int online value.
            rows.setTextViewText(
                R.id.tvOnline,
                String.format(context.getString(R.string.widget_girl_online), online)
            )
        }

        private class AvatarLoadCallback(
            private val index: Int,
            private val appWidgetManager: AppWidgetManager,
            private val context: Context,
            private val users: Array<User>
        ) : ImageLoadListener {

            override fun onSuccess(bitmap: Bitmap) {
                photoIds[index] = 1
                photos[index] = bitmap

                updateWidgetsIfLoaded(appWidgetManager, context, users)
            }

            /**
             * A failed load still resolves its slot, so one bad image does not hold back the draw.
             */
            override fun onFailure() {
                photoIds[index] = -1

                updateWidgetsIfLoaded(appWidgetManager, context, users)
            }
        }

        /**
         * Draws only coins, the online count and the click target, with no photos; unlike
         * drawWidgets, it takes Int ids from the caller and picks a new online number for each
         * widget.
         */
        fun updateWidgetViews(
            appWidgetManager: AppWidgetManager, context: Context, ids: Set<Int>
        ) {
            ids.forEach { id ->
                val rv = RemoteViews(context.packageName, R.layout.layout_wiget)

                val coins = (context.applicationContext as App).getKeyStorage4().coins2

                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                val pendingIntent = PendingIntent.getActivity(
                    context, /* requestCode = */
                    0, /* intent = */
                    MainActivity.IntentBuilder.createIntent(context, R.id.item_popular),
                    /* flags = */
                    flags
                )

                rv.setOnClickPendingIntent(R.id.root, pendingIntent)

                rv.setTextViewText(
                    R.id.tvCoins,
                    "$coins"
                )

                val online = (130..170).random()

                setOnlineText(
                    rows = rv,
                    context = context,
                    online = online
                )

                appWidgetManager.updateAppWidget(id, rv)
            }
        }

        /**
         * Reads the ids registered for BigAppWidgetProvider, not for this class, and stores them
         * as strings that fully replace the previous set.
         */
        fun refreshWidgetIds(context: Context) {
            val keyStorage = (context.applicationContext as App).getKeyStorage4()
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val mainWidgetIds = mutableListOf<Int>()
            val widgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context, BigAppWidgetProvider::class.java
                )
            )
            mainWidgetIds.addAll(widgetIds.toList())

            val result = HashSet<String>()
            mainWidgetIds.forEach { result.add(it.toString()) }

            Log.d(TAG, result.toString())
            keyStorage.widgetIds = result.toSet()
        }


        /**
         * partiallyUpdateAppWidget changes only the coin text and keeps the photos, names and
         * click target from the last full update.
         */
        fun refreshCoins(
            appWidgetManager: AppWidgetManager, context: Context
        ) {
            val ids = (context.applicationContext as App).getKeyStorage4().widgetIds
            ids.forEach { id ->
                val rv = RemoteViews(context.packageName, R.layout.layout_wiget)
                rv.setTextViewText(
                    R.id.tvCoins,
                    (context.applicationContext as App).getKeyStorage4()
                        .coins2.toString()
                )

                appWidgetManager.partiallyUpdateAppWidget(id.toInt(), rv)
            }
        }
    }

    /**
     * Draws with the ids stored before refreshWidgetIds runs, converting them from strings to Int,
     * then refreshes the stored set and asks the repository for widget users.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        val ids = (context.applicationContext as App).getKeyStorage4().widgetIds
        val idList = HashSet<Int>()

        ids.forEach { idList.add(it.toInt()) }

        val appWidgetManager = AppWidgetManager.getInstance(context)

        updateWidgetViews(appWidgetManager, context, idList)

        refreshWidgetIds(context)
        (context.applicationContext as App).getMainRepository2().loadUsersForWidget()
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Re-reads the ids from the manager, so the stored set used by drawWidgets and
        // refreshCoins follows removals.
        refreshWidgetIds(context)
    }


    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        // Coins and the online count are drawn at once, and loadUsersForWidget is requested only
        // afterwards.
        val idList = HashSet<Int>()

        // Uses the ids passed in by the system rather than the stored set.
        appWidgetIds.forEach { idList.add(it) }

        updateWidgetViews(appWidgetManager, context, idList)


        (context.applicationContext as App).getMainRepository2().loadUsersForWidget()
    }

    /**
     * Delegates to AppWidgetProvider, which dispatches widget broadcasts to onUpdate, onEnabled or
     * onDeleted.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }
}
