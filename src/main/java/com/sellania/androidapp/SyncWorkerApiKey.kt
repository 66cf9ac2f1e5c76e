/*
 * Captures SocketHelper as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import org.kodein.di.TypeReference
import app.call.socket.SocketHelper

internal class SyncWorkerApiKey : TypeReference<SocketHelper>()
