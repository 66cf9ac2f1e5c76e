/*
 * Subclassing TypeReference captures ChatViewModelFactory as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import app.chat.viewmodel.ChatViewModelFactory
import org.kodein.di.TypeReference

class SettingsTypeToken : TypeReference<ChatViewModelFactory>()
