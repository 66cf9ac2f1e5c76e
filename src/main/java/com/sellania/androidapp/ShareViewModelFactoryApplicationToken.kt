package com.sellania.androidapp

import android.app.Application
import ro.a0_2

/**
 * ShareViewModelFactoryProvider uses this for the Application passed second to
 * ShareViewModelFactory.
 */
class ShareViewModelFactoryApplicationToken : a0_2<Application>()
