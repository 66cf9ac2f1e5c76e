/*
 * Shows the default premium dialog over an activity with no layout of its own and returns
 * RESULT_OK. On each resume it closes itself if the stored preferences report premium as active.
 */
package com.sellania.androidapp.ui.premium

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat2.AppPreferences
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import app.util.AndroidHelper

class PremiumFinishRandomActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by kodein()

    private val keyStorage by instance<AppPreferences>()

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setResult(Activity.RESULT_OK)

        // The dialog is this activity's only content and uses the default source.
        PremiumDialog.showDefault(PremiumDialog.DEFAULT_SOURCE).show(supportFragmentManager, PremiumDialog.TAG)
    }

    override fun onResume() {
        super.onResume()
        // Checked on resume, so coming back to this activity with premium active closes it.
        if (keyStorage.isPremiumActive) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        AndroidHelper.hideSystemUi(window)
    }

}
