/*
 * Subclasses Kodein's TypeReference so the TranslateViewModelFactory type argument survives
 * erasure at runtime.
 */
package com.sellania.androidapp.ui.video_call

import org.kodein.di.TypeReference
import ui.gift.TranslateViewModelFactory

class SettingsTypeToken: TypeReference<TranslateViewModelFactory>()
