/*
 * Subclassing TypeReference keeps MessageService as a runtime type for Kodein.
 */
package com.sellania.androidapp

import userdialog.MessageService
import org.kodein.di.TypeReference

class MessageServiceToken : TypeReference<MessageService>()
