package com.sellania.androidapp

import ro.a0
import app.call.socket.SocketHelper

/**
 * Type argument is SocketHelper; the class adds no members of its own.
 */
internal class SyncWorkerApiKey : a0<SocketHelper>()
