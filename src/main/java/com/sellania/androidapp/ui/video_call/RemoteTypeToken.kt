/*
 * Subclasses Kodein's TypeReference so the RtcClient type argument survives erasure at runtime.
 */
package com.sellania.androidapp.ui.video_call

import app.call.socket.RtcClient
import org.kodein.di.TypeReference

class RemoteTypeToken: TypeReference<RtcClient>()
