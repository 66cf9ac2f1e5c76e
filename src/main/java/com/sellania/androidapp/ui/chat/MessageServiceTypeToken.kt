/*
 * Subclassing TypeReference captures MessageService as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import userdialog.MessageService
import org.kodein.di.TypeReference

class MessageServiceTypeToken : TypeReference<MessageService>()
