package com.sellania.androidapp.ui.video_call

import app.call.socket.RtcClient
import ro.a0_2

/**
 * The superclass type argument RtcClient stays in class metadata, readable by reflection.
 */
class RemoteTypeToken: a0_2<RtcClient>()
