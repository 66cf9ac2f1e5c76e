// Stands in for Pusher Beams' token-provider types: the auth data (headers, query parameters) that goes with
// a token request to the app's backend, and the provider naming that backend's URL.
package com.pusher.pushnotifications.auth

data class AuthData(val headers: Map<String, String> = emptyMap(), val queryParams: Map<String, String> = emptyMap())

interface AuthDataGetter {
    fun getAuthData(): AuthData
}

class BeamsTokenProvider(val authUrl: String, val authDataGetter: AuthDataGetter)
