/*
 * ForumRepository type key that ForumViewModelFactoryProvider resolves for its factory.
 */
package com.sellania.androidapp

import app.chat2.ForumRepository
import org.kodein.di.TypeReference

class ForumViewModelFactoryRepositoryToken : TypeReference<ForumRepository>()
