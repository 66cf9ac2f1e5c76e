/*
 * Kodein type reference capturing ChatRepository, the same type as NetworkTypeToken.
 */
package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

class ConfigTypeToken : TypeReference<ChatRepository>()
