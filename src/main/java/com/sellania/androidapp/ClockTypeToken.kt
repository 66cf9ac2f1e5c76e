/*
 * Kodein type reference capturing SocketHelper, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import app.call.socket.SocketHelper

class ClockTypeToken : TypeReference<SocketHelper>()
