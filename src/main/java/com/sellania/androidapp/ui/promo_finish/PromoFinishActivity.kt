/*
 * Shows a promo screen that opens the premium dialog as soon as it is created, and closes itself
 * when premium becomes active or the close icon is tapped, while the back button is ignored.
 */
package com.sellania.androidapp.ui.promo_finish

import android.os.Bundle
import android.view.View
import app.ui.base.BaseActivity
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.ui.premium.PremiumDialog

class PromoFinishActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_promo_finish)

        PremiumDialog.newInstance(PremiumDialog.DEFAULT_SOURCE).show(supportFragmentManager, PremiumDialog.TAG)

        findViewById<View>(R.id.ivClose).setOnClickListener {
            finish()
        }

    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.PROMO_FINISH

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so coming back from the premium flow with premium
        // active closes the screen.
        if (keyStorage.isPremiumActive) {
            finish()
        }
    }

    override fun onBackPressed() {
        // do nothing here
    }
}
