/*
 * Subclassing TypeReference keeps ChatRepository2 as a runtime type for Kodein.
 */
package com.sellania.androidapp

import app.chat2.ChatRepository2
import org.kodein.di.TypeReference

class ChatRepository2Token : TypeReference<ChatRepository2>()
