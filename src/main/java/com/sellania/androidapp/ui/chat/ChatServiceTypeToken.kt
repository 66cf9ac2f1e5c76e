/*
 * Subclassing TypeReference captures TranslateViewModelFactory as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import org.kodein.di.TypeReference
import ui.gift.TranslateViewModelFactory

class ChatServiceTypeToken : TypeReference<TranslateViewModelFactory>()
