/*
 * Kodein TypeReference subclass capturing the ChatViewModelFactory type for binding lookups.
 */
package com.sellania.androidapp.ui.stream

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.di.TypeReference

class RoomTypeToken : TypeReference<ChatViewModelFactory>()
