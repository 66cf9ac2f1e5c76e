/*
 * Kodein type reference capturing RtcClient, the same type as ClockTypeToken2.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import app.call.socket.RtcClient

class DaoTypeToken : TypeReference<RtcClient>()
