/*
 * Shows the premium screen: the premium fragment goes into the container, the coin balance sits in
 * the header, and the screen closes once a purchase update finds the user VIP. The billing view
 * model comes from the injected factory and observes this activity's lifecycle. The coin text
 * starts from the stored preferences, then follows the view model's coin updates.
 */
package com.sellania.androidapp.ui.premium

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.sellania.androidapp.R
import app.chat2.AppPreferences
import com.sellania.androidapp.ui.billing.BillingViewModel
import app.billing.viewmodel.BillingViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import app.util.AndroidHelper

class PremiumActivity : AppCompatActivity(R.layout.activity_premium), KodeinAware {

    override val kodein: Kodein by kodein()

    private val keyStorage by instance<AppPreferences>()

    private val factory by instance<BillingViewModelFactory>()

    private lateinit var billingViewModel: BillingViewModel

    override fun onBackPressed() {
        // Closes through finish(), so back returns the RESULT_OK set in onCreate.
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }

        val tvCoins = findViewById<TextView>(R.id.tvCoins)

        // billing
        billingViewModel = ViewModelProvider(this, factory).get(BillingViewModel::class.java)
        // The view model is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(billingViewModel)


        supportFragmentManager.beginTransaction()
                .replace(R.id.container, PremiumFragment())
                .commit()

        // The result is set before any purchase, so the caller gets RESULT_OK however the screen
        // closes.
        setResult(Activity.RESULT_OK)

        // Shows the stored balance at once, before the first coin update arrives.
        tvCoins.text = keyStorage.coins.toString()
        billingViewModel.coinsLiveData.observe(this) {
            tvCoins.text = it.toString()
        }

        // sku purchase
        billingViewModel.relatedPurchasesLiveData.observe(this) {
            // Other purchase updates leave the screen open; it closes only when the stored VIP
            // flag is set.
            if (keyStorage.isVip) {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so the system UI is hidden again whenever the screen becomes
        // visible.
        AndroidHelper.hideSystemUi(window)
    }

}
