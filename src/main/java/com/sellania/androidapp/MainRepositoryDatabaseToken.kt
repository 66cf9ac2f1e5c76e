package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

/**
 * MainRepositoryProvider uses this for MainRepository's seventh argument. It is separate from
 * AppDatabaseToken and ProfileRepositoryDatabaseToken.
 */
class MainRepositoryDatabaseToken : a0_2<AppDatabase>()
