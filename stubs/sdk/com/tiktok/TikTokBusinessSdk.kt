// Stands in for the TikTok Business SDK: nothing is sent; the identity given is kept until logout.
package com.tiktok

object TikTokBusinessSdk {
    @Volatile
    var identity: List<String?>? = null
        private set

    @JvmStatic
    fun identify(externalId: String?, externalUserName: String?, phoneNumber: String?, email: String?) {
        identity = listOf(externalId, externalUserName, phoneNumber, email)
    }

    @JvmStatic
    fun logout() {
        identity = null
    }
}
