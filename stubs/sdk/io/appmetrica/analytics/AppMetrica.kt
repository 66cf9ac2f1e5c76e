// Stands in for the AppMetrica SDK: nothing is sent; the profile id given is kept.
package io.appmetrica.analytics

object AppMetrica {
    @Volatile
    var userProfileID: String? = null
        private set

    @JvmStatic
    fun setUserProfileID(id: String?) {
        userProfileID = id
    }
}
