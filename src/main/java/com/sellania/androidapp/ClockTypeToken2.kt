package com.sellania.androidapp

import ro.a0_2
import app.call.socket.RtcClient

/**
 * Token for RtcClient; a class of its own, separate from DaoTypeToken.
 */
class ClockTypeToken2 : a0_2<RtcClient>()
