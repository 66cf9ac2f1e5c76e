package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * SocketHelperProvider uses this for the AppPreferences passed second to SocketHelper.
 */
class SocketHelperPreferencesToken : a0_2<AppPreferences>()
