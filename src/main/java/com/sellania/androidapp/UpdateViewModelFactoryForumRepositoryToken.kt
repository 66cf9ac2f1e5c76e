package com.sellania.androidapp

import app.chat2.ForumRepository
import ro.a0_2

/**
 * UpdateViewModelFactoryProvider uses this for UpdateViewModelFactory's second argument.
 */
class UpdateViewModelFactoryForumRepositoryToken : a0_2<ForumRepository>()
