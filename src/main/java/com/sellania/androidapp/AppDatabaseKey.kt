package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0

/**
 * Type argument is AppDatabase; DatabaseModule passes it as BillingManager's second argument.
 */
internal class AppDatabaseKey : a0<AppDatabase>()
