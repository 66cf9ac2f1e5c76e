// Stands in for the AppMetrica SDK: nothing is sent.
package io.appmetrica.analytics

object AppMetrica {
    @JvmStatic
    fun setUserProfileID(id: String?) {}
}
