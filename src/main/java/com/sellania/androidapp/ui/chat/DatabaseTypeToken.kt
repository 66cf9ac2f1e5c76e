/*
 * Subclassing TypeReference captures AppDatabase as its full generic type argument.
 */
package com.sellania.androidapp.ui.chat

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class DatabaseTypeToken : TypeReference<AppDatabase>()
