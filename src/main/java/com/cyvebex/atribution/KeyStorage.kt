/*
 * Persists the anonymous id and the install referrer in the app's default SharedPreferences; a
 * missing value reads as an empty string.
 */
package com.cyvebex.atribution

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

class KeyStorage(val context: Context) {
  private val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  var anonId: String
    get() = sp.getString(KEY_ANON_ID, "")!!
    set(value) {
      // apply makes the value readable at once but writes it to disk asynchronously.
      sp.edit().putString(KEY_ANON_ID, value).apply()
    }

  var installReferrer: String
    get() = sp.getString(KEY_INSTALL_REFERRER, "")!!
    set(value) {
      sp.edit().putString(KEY_INSTALL_REFERRER, value).apply()
    }

  companion object {
    val KEY_INSTALL_REFERRER = "install_referrer"
    val KEY_ANON_ID = "anon_id"
  }
}
