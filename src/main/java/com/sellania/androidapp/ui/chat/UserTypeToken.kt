package com.sellania.androidapp.ui.chat

import storage.MainRepository
import ro.a0_2

/**
 * Subclass whose generic superclass records MainRepository as the type argument.
 */
class UserTypeToken : a0_2<MainRepository>()
