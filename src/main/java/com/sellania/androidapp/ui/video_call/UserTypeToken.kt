package com.sellania.androidapp.ui.video_call

import fb.u_2
import ro.a0_2

/**
 * The superclass type argument u_2 stays in class metadata, readable by reflection.
 */
class UserTypeToken: a0_2<u_2>()
