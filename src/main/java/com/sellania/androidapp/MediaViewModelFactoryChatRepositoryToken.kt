package com.sellania.androidapp

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

/**
 * MediaViewModelFactoryProvider uses this for ChatViewModelFactory's second argument.
 */
class MediaViewModelFactoryChatRepositoryToken : TypeReference<ChatRepository>()
