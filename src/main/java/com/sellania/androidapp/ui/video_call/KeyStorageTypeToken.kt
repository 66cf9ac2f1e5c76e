package com.sellania.androidapp.ui.video_call

import app.chat2.AppPreferences
import ro.a0_2

/**
 * The superclass type argument AppPreferences stays in class metadata, readable by reflection.
 */
class KeyStorageTypeToken: a0_2<AppPreferences>()
