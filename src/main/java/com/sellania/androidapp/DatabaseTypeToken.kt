/*
 * Kodein type reference capturing AppDatabase, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class DatabaseTypeToken : TypeReference<AppDatabase>()
