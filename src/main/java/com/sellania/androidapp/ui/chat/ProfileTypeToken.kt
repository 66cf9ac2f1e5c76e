/*
 * Subclassing TypeReference captures ChatRepository as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import app.chat2.ChatRepository
import org.kodein.di.TypeReference

class ProfileTypeToken : TypeReference<ChatRepository>()
