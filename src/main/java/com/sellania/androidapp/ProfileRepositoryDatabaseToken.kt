package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

/**
 * ProfileRepositoryProvider uses this for ProfileRepository's second argument. It carries the same
 * type as MainRepositoryDatabaseToken.
 */
class ProfileRepositoryDatabaseToken : a0_2<AppDatabase>()
