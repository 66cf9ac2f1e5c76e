/*
 * Reports the SIM operator name from the telephony service.
 */
package com.cyvebex.atribution.providers

import android.content.Context
import android.telephony.TelephonyManager

import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.providers.base.StringPropertyProvider

class IspNameProvider(
    private val app: Context,
) : StringPropertyProvider() {

    override val key: ProviderType = ProviderType.ISP

    override fun provide(): String {
        return getIspName()
    }

    private fun getIspName(): String {
        // The as? cast yields null when the service is absent or of another type, and the function
        // then returns an empty string.
        val telephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return telephonyManager.simOperatorName
    }
}
