package com.sellania.androidapp

import android.content.Context
import ro.a0_2

/**
 * MainRepositoryProvider uses this for the Context passed first to MainRepository.
 */
class MainRepositoryContextToken : a0_2<Context>()
