package com.sellania.androidapp

import android.content.Context
import ro.a0_2

/**
 * ProfileRepositoryProvider uses this for the Context passed first to ProfileRepository.
 */
class ProfileRepositoryContextToken : a0_2<Context>()
