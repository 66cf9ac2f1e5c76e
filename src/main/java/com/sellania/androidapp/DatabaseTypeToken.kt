package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

/**
 * Type token naming AppDatabase, captured as this subclass's generic type argument.
 */
class DatabaseTypeToken : a0_2<AppDatabase>()
