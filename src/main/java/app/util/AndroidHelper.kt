/*
 * Collects stateless Android helpers for publishing a launcher shortcut to the widget-adding
 * screen, hiding the system bars, checking whether a package is installed and sending plain text
 * to one specific app. They work independently, except that shareTextToApp calls
 * isPackageInstalled first and shows a toast when the target is missing or cannot take the text.
 */
package app.util

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.Toast
import com.sellania.androidapp.R
import com.sellania.androidapp.ui.widget_configuration.AddWidgetActivity

object AndroidHelper {
    fun addWidgetShortcut(context: Context) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        // The list is always assigned below, so on devices below Android O, or where widget
        // pinning is unsupported, an empty list replaces the app's dynamic shortcuts and removes
        // any earlier one.
        val shortcuts = ArrayList<ShortcutInfo>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The shortcut is offered only when the launcher can pin app widgets, because it leads
            // to a screen that requests a pin.
            if (AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported) {
                // The fixed ID "widget" means repeated calls update the same shortcut rather than
                // adding new ones.
                val shortcut = ShortcutInfo.Builder(context, "widget")
                    .setShortLabel(context.getString(R.string.shortcut_widget_label))
                    .setLongLabel(context.getString(R.string.shortcut_widget_label))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_add_widget))
                    .setIntent(Intent(context, AddWidgetActivity::class.java).apply {
                        // Launcher shortcut intents must carry an action, and ACTION_VIEW provides
                        // it.
                        action = Intent.ACTION_VIEW
                    })
                    .build()
                shortcuts.add(shortcut)
            }
        }
        shortcutManager.dynamicShortcuts = shortcuts
    }

    fun hideSystemUi(window: Window?) {
        window?.let {
            // Any exception from setting these older visibility flags is swallowed, and a null
            // window does nothing.
            runCatching {
                it.decorView?.systemUiVisibility = (
                        // Hide the nav bar and status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                        )
            }
        }
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        try {
            val pm: PackageManager = context.packageManager
            // Only whether the lookup succeeds matters; NameNotFoundException falls through to
            // return false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    fun shareTextToApp(context: Activity, packageName: String, text: String) {
        if (!isPackageInstalled(context, packageName)) {
            Toast.makeText(
                context,
                context.getString(R.string.invite_app_not_installed),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            try {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.type = "text/plain"
                sendIntent.setPackage(packageName)
                // The send is restricted to the given package, and request code 100 is what the
                // activity's result callback receives.
                context.startActivityForResult(sendIntent, 100)
            } catch (e: Exception) {
                // A failure to start the send, for example when nothing in the package handles
                // ACTION_SEND, shows the same not-installed message.
                Toast.makeText(
                    context,
                    context.getString(R.string.invite_app_not_installed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
