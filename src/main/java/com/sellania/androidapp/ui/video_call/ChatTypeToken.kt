/*
 * Subclasses Kodein's TypeReference so the ChatViewModelFactory type argument survives erasure at
 * runtime.
 */
package com.sellania.androidapp.ui.video_call

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.di.TypeReference

class ChatTypeToken: TypeReference<ChatViewModelFactory>()
