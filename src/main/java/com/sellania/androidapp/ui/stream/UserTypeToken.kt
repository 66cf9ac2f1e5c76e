package com.sellania.androidapp.ui.stream

import userdialog.MessageService
import org.kodein.di.TypeReference

/**
 * Kodein TypeReference subclass capturing the MessageService type for binding lookups.
 */
class UserTypeToken : TypeReference<MessageService>()
