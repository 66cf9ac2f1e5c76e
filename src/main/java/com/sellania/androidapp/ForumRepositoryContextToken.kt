package com.sellania.androidapp

import android.content.Context
import ro.a0_2

/**
 * ForumRepositoryProvider uses this for the Context passed first to ForumRepository.
 */
class ForumRepositoryContextToken : a0_2<Context>()
