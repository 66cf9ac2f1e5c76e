package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

/**
 * Type argument is ChatRepository, the type ApiModule builds; it is RepositoryModule's
 * fifth argument.
 */
internal class RepoApiKey : TypeReference<ChatRepository>()
