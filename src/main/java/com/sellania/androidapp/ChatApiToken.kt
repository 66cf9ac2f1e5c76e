/*
 * Subclassing TypeReference keeps ChatApi as a runtime type for Kodein.
 */
package com.sellania.androidapp

import app.network.ChatApi
import org.kodein.di.TypeReference

class ChatApiToken : TypeReference<ChatApi>()
