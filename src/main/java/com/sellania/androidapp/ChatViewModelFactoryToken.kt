/*
 * Kodein type key for app.chat.viewmodel's ChatViewModelFactory, not the app.media one.
 */
package com.sellania.androidapp

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.di.TypeReference

class ChatViewModelFactoryToken : TypeReference<ChatViewModelFactory>()
