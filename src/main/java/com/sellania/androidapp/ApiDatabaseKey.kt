package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0

/**
 * Type argument is AppDatabase; ApiModule passes it as the fourth argument.
 */
internal class ApiDatabaseKey : a0<AppDatabase>()
