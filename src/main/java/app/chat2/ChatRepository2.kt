/*
 * Keeps an FcmApi and an AppPreferences as private constructor properties and declares no members.
 */
package app.chat2

import app.network.FcmApi

class ChatRepository2(
    private val firebaseService: FcmApi,
    private val keyStorage: AppPreferences
) {

}
