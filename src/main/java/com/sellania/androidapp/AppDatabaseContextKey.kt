package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class whose value AppDatabaseModule passes to AppDatabase.getInstance.
 */
internal class AppDatabaseContextKey : a0<Context>()
