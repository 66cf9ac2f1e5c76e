/*
 * Subclasses Kodein's TypeReference so the AppPreferences type argument survives erasure at
 * runtime.
 */
package com.sellania.androidapp.ui.video_call

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class KeyStorageTypeToken: TypeReference<AppPreferences>()
