/*
 * AppPreferences type key, resolved by SocketHelperProvider as SocketHelper's second argument.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class SocketHelperPreferencesToken : TypeReference<AppPreferences>()
