/*
 * Runs a first start through the splash screen against Backend.standIn and checks the attribution
 * upload for the new profile. The test looks at the fields sent, then lets 30 seconds of
 * main-looper time pass and checks that no second upload follows.
 */
package com.sellania.androidapp.attribution

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import backend.str
import com.cyvebex.atribution.AttributionComponent
import com.cyvebex.atribution.providers.base.ProviderType
import com.sellania.androidapp.Host.waitFor
import com.sellania.androidapp.R
import com.sellania.androidapp.network.Backend
import com.sellania.androidapp.start.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AttributionComponentTest {

    @Test
    fun aNewProfileSendsTheDevicesAttributionOnce() {
        // a fresh process: no upload within the last ten seconds
        AttributionComponent.LAST_SEND = 0L
        // A phone answers "" without a SIM; the shadow's default is null.
        shadowOf(Screens.app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("Test Mobile")
        // No stored profile, so Continue on the splash screen creates one.
        Screens.prefs.profile = null
        val splash = Screens.launch()
        splash.findViewById<View>(R.id.btnContinue).performClick()
        Screens.nextStarted(splash)
        // The new profile's id links the uploads to this run.
        val id = Screens.prefs.profile!!.id
        val store = Backend.standIn.store
        // The store is written from the backend's threads, so reads lock it; only datalog updates
        // for this profile count.
        fun sent() = synchronized(store) {
            store.logs.filter { it.str("path") == "/api/datalog/update/" && it.str(ProviderType.ID.provider) == id }
        }

        waitFor("the attribution upload") { sent().isNotEmpty() }
        val params = sent().first()
        assertEquals("a2", params.str(ProviderType.FB_TYPE.provider))
        assertEquals(Screens.app.packageName, params.str(ProviderType.PACKAGE_NAME.provider))
        // This is the operator name set on the telephony shadow above.
        assertEquals("Test Mobile", params.str(ProviderType.ISP.provider))
        assertEquals("false", params.str(ProviderType.LIMIT_AD_TRACKING.provider))
        // The looper clock moves 30 s and real time 200 ms, so a repeat upload would be logged
        // before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Thread.sleep(200)
        assertEquals("delivered data is not sent again", 1, sent().size)
    }
}
