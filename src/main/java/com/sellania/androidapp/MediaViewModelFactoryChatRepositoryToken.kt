package com.sellania.androidapp

import app.chat2.ChatRepository
import ro.a0_2

/**
 * MediaViewModelFactoryProvider uses this for MediaViewModelFactory's second argument.
 */
class MediaViewModelFactoryChatRepositoryToken : a0_2<ChatRepository>()
