/*
 * Captures ChatRepository; NetworkModule2 resolves ChatViewModelFactory's first argument with it.
 */
package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

class NetworkTypeToken : TypeReference<ChatRepository>()
