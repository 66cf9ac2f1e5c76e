package com.sellania.androidapp.ui.video_call

import ro.a0_2
import ui.gift.TranslateViewModelFactory

/**
 * The superclass type argument TranslateViewModelFactory stays in class metadata for reflection.
 */
class SettingsTypeToken: a0_2<TranslateViewModelFactory>()
