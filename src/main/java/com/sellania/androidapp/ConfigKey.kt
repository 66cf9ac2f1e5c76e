package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

/**
 * Type argument is ChatRepository, which ConfigModule feeds to its view model factory.
 */
internal class ConfigKey : TypeReference<ChatRepository>()
