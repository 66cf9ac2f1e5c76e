/*
 * Captures AppPreferences, which ViewModule passes second to ChatRepository2.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

internal class ViewKeyB : TypeReference<AppPreferences>()
