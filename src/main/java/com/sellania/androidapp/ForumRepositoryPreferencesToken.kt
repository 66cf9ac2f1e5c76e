/*
 * AppPreferences type key, passed third to ForumRepository by ForumRepositoryProvider.
 */
package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

class ForumRepositoryPreferencesToken : TypeReference<AppPreferences>()
