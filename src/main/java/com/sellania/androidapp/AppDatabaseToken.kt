package com.sellania.androidapp

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

class AppDatabaseToken : a0_2<AppDatabase>()
