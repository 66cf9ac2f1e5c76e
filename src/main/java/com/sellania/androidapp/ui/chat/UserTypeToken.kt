/*
 * Subclassing TypeReference captures MainRepository as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import storage.MainRepository
import org.kodein.di.TypeReference

class UserTypeToken : TypeReference<MainRepository>()
