/*
 * Kodein type key capturing ChatsViewModelFactory through TypeReference subclassing at runtime.
 */
package com.sellania.androidapp

import app.chat.ChatsViewModelFactory
import org.kodein.di.TypeReference

class ChatsViewModelFactoryToken : TypeReference<ChatsViewModelFactory>()
