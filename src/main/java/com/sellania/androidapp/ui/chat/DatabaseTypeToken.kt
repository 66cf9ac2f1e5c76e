package com.sellania.androidapp.ui.chat

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

/**
 * Subclass whose generic superclass records AppDatabase as the type argument.
 */
class DatabaseTypeToken : a0_2<AppDatabase>()
