package com.sellania.androidapp.attribution

import android.os.Looper
import android.telephony.TelephonyManager
import com.cyvebex.atribution.AttributionComponent
import com.cyvebex.atribution.ResultCallback
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.response.ResponseAttribution
import com.sellania.androidapp.Host.waitFor
import java.time.Duration
import java.util.SortedMap
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttributionComponentTest {

    /** Fails the first upload, accepts the later ones. */
    private class FlakyUpload : ResultCallback {
        val sent = CopyOnWriteArrayList<Map<String, String>>()
        override suspend fun send(params: SortedMap<String, String>): ResponseAttribution {
            sent.add(HashMap(params))
            if (sent.size == 1) throw java.io.IOException("offline")
            return ResponseAttribution().apply { action_source = "organic" }
        }
    }

    @Test
    fun sendsItsPropertiesOnceAndRetriesAfterAFailure() {
        val app = RuntimeEnvironment.getApplication()
        // A phone answers "" without a SIM; the shadow's default is null.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("Test Mobile")
        val upload = FlakyUpload()
        val component = AttributionComponent(app, upload)
        component.start("user-42")

        waitFor("the first upload") { upload.sent.size == 1 }
        val looper = shadowOf(Looper.getMainLooper())
        waitFor("the retry to be scheduled") { looper.nextScheduledTaskTime != Duration.ZERO }
        looper.idleFor(Duration.ofSeconds(10))
        waitFor("the retry") { upload.sent.size == 2 }

        val params = upload.sent[1]
        assertEquals(upload.sent[0], params)
        assertEquals(22, params.size)
        assertEquals("user-42", params[ProviderType.ID.provider])
        assertEquals("a2", params[ProviderType.FB_TYPE.provider])
        assertEquals(app.packageName, params[ProviderType.PACKAGE_NAME.provider])
        assertEquals("Test Mobile", params[ProviderType.ISP.provider])
        assertEquals("false", params[ProviderType.LIMIT_AD_TRACKING.provider])

        looper.idleFor(Duration.ofSeconds(30))
        Thread.sleep(200)
        assertEquals("delivered data is not sent again", 2, upload.sent.size)
    }
}
