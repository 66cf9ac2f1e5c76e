/*
 * Subclasses Kodein's TypeReference so the ProfileRepository type argument survives erasure at
 * runtime.
 */
package com.sellania.androidapp.ui.video_call

import app.chat2.ProfileRepository
import org.kodein.di.TypeReference

class PreferencesTypeToken: TypeReference<ProfileRepository>()
