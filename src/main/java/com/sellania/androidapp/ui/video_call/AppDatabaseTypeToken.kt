/*
 * Subclasses Kodein's TypeReference so the AppDatabase type argument survives erasure at runtime.
 */
package com.sellania.androidapp.ui.video_call

import com.sellania.androidapp.data.db.AppDatabase
import org.kodein.di.TypeReference

class AppDatabaseTypeToken: TypeReference<AppDatabase>()
