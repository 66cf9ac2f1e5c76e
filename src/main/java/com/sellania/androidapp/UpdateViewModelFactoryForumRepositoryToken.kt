/*
 * ForumRepository type key, the second argument UpdateViewModelFactoryProvider passes to its
 * factory.
 */
package com.sellania.androidapp

import app.chat2.ForumRepository
import org.kodein.di.TypeReference

class UpdateViewModelFactoryForumRepositoryToken : TypeReference<ForumRepository>()
