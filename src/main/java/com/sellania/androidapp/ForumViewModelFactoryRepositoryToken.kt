package com.sellania.androidapp

import app.chat2.ForumRepository
import ro.a0_2

/**
 * ForumViewModelFactoryProvider uses this for the single ForumRepository argument.
 */
class ForumViewModelFactoryRepositoryToken : a0_2<ForumRepository>()
