package com.sellania.androidapp

import app.network.ServiceInterceptor
import ro.a0_2

/**
 * Type token naming ServiceInterceptor, captured as this subclass's generic type argument.
 */
class ApiTypeToken : a0_2<ServiceInterceptor>()
