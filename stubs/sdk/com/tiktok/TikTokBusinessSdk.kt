// Stands in for the TikTok Business SDK: nothing is sent.
package com.tiktok

object TikTokBusinessSdk {
    @JvmStatic
    fun identify(externalId: String?, externalUserName: String?, phoneNumber: String?, email: String?) {}

    @JvmStatic
    fun logout() {}
}
