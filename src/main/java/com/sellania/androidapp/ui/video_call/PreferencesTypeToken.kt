package com.sellania.androidapp.ui.video_call

import app.chat2.ProfileRepository
import ro.a0_2

/**
 * The superclass type argument ProfileRepository stays in class metadata, readable by reflection.
 */
class PreferencesTypeToken: a0_2<ProfileRepository>()
