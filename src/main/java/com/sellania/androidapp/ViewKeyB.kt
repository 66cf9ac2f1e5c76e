package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0

/**
 * Type argument is AppPreferences; ViewModule passes it as the second argument.
 */
internal class ViewKeyB : a0<AppPreferences>()
