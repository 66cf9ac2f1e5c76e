package com.sellania.androidapp

import ro.a0_2
import app.call.socket.RtcClient

/**
 * Type token naming RtcClient, captured as this subclass's generic type argument.
 */
class DaoTypeToken : a0_2<RtcClient>()
