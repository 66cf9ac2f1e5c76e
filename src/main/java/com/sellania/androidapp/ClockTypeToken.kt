package com.sellania.androidapp

import ro.a0_2
import app.call.socket.SocketHelper

/**
 * Type token naming SocketHelper, captured as this subclass's generic type argument.
 */
class ClockTypeToken : a0_2<SocketHelper>()
