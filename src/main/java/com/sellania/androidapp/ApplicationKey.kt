package com.sellania.androidapp

import android.app.Application
import ro.a0

/**
 * Type argument is Application; CoreServicesModule passes it as the first constructor argument.
 */
internal class ApplicationKey : a0<Application>()
