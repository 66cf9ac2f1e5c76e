/*
 * Finishes widget setup without showing any UI. It reads the widget id from the launching intent,
 * adds it to the stored set of widget ids, and returns RESULT_OK with that id before finishing.
 */
package com.sellania.androidapp.ui.widget_configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import app.chat2.AppPreferences

class WidgetConfigurationsActivity : AppCompatActivity(), KodeinAware {

    override val kodein by kodein()

    private val keyStorage: AppPreferences by instance()

    private var appWidgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing intent, missing extras or missing key falls back to 0 or INVALID_APPWIDGET_ID,
        // and that value is recorded like any other.
        appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: 0
        super.onCreate(savedInstanceState)

        val set = keyStorage.widgetIds as HashSet<String>
        // The id is stored as a string in a set, so configuring the same id twice still leaves one
        // entry.
        set.add(appWidgetId.toString())
        // The set is assigned back so the property setter receives the updated set.
        keyStorage.widgetIds = set

        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // RESULT_OK with the widget id tells the host that configuration succeeded.
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
