/*
 * Sends attribution data to the backend through `updateDatalog`, which takes a map from provider
 * keys to values. `sendGoogle` posts the profile id, email and Google id, then saves them into the
 * stored profile. When the email is non-empty it also identifies the user to TikTok, and it marks
 * the Google data as sent. `send` is the `ResultCallback` hook and adds the Adapty profile id
 * before posting. Both paths require a stored profile, or an Adapty id that the app can fetch.
 */
package app.chat2

import android.app.Application
import app.network.UserApi
import com.sellania.androidapp.App
import com.cyvebex.atribution.ResultCallback
import com.cyvebex.atribution.providers.base.ProviderType
import com.cyvebex.atribution.response.ResponseAttribution
import com.tiktok.TikTokBusinessSdk
import java.util.HashMap
import java.util.SortedMap

class AttributionRepository(
    private val application: Application,
    private val keyStorage: AppPreferences,
    private val mainService: UserApi,
) : ResultCallback {

    suspend fun sendGoogle(email: String, googleId: String): Int {
        val rows = HashMap<String, String>()
        // `profile` must already be stored: the `!!` throws here, before anything is posted, when
        // it is null.
        rows[ProviderType.ID.provider] = keyStorage.profile!!.id
        rows[ProviderType.EMAIL.provider] = email
        rows[ProviderType.GOOGLE_ID.provider] = googleId
        mainService.updateDatalog(rows)
        val p = keyStorage.profile!!
        p.email = email
        p.googleId = googleId
        // Writes the changed profile back, so the new email and Google id are saved along with it.
        keyStorage.profile = p
        if (email.isNotEmpty()) {
            TikTokBusinessSdk.identify(
                p.id,
                p.name,
                null,
                p.email.let { if (it.isEmpty()) null else it }
            )
        }
        // Set only after the post and the profile update succeed; if either throws, the flag stays
        // unset.
        keyStorage.googleSent = true
        return 1
    }

    override suspend fun send(rows: SortedMap<String, String>): ResponseAttribution {
        // The caller's map is changed in place. The stored Adapty id is used when it is non-empty;
        // otherwise the id comes from `App.fetchProfileId`.
        rows[ProviderType.ADAPTY_PROFILE_ID.provider] = keyStorage.adaptyProfileId.let {
            if (it.isNotEmpty()) it else (application as App).fetchProfileId()
        }
        return mainService.updateDatalog(rows)
    }

}
