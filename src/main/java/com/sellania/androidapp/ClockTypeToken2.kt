/*
 * Kodein type reference capturing RtcClient, the same type as DaoTypeToken.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import app.call.socket.RtcClient

class ClockTypeToken2 : TypeReference<RtcClient>()
