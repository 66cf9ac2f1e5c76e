package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0

/**
 * Type argument is AppDatabase; RepositoryModule passes it as the second argument.
 */
internal class RepoDatabaseKey : a0<AppDatabase>()
