package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

/**
 * ForumRepositoryProvider uses this for the AppPreferences passed third to ForumRepository.
 */
class ForumRepositoryPreferencesToken : a0_2<AppPreferences>()
