package com.sellania.androidapp.ui.video_call

import com.sellania.androidapp.data.db.AppDatabase
import ro.a0_2

/**
 * The superclass type argument AppDatabase stays in class metadata, readable by reflection.
 */
class AppDatabaseTypeToken: a0_2<AppDatabase>()
