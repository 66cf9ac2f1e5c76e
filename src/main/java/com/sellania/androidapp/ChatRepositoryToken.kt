/*
 * Subclassing TypeReference keeps ChatRepository as a runtime type for Kodein.
 */
package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

class ChatRepositoryToken : TypeReference<ChatRepository>()
