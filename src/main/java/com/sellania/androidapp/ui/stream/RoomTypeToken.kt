package com.sellania.androidapp.ui.stream

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.type.TypeReference

/**
 * Subclassing captures the full type argument at runtime for Kodein lookups.
 */
class RoomTypeToken : TypeReference<ChatViewModelFactory>()
