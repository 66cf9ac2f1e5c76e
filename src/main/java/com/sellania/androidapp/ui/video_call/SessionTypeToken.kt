package com.sellania.androidapp.ui.video_call

import storage.MainRepository
import ro.a0_2

/**
 * The superclass type argument MainRepository stays in class metadata, readable by reflection.
 */
class SessionTypeToken: a0_2<MainRepository>()
