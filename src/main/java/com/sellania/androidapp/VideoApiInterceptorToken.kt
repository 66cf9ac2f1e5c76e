package com.sellania.androidapp

import app.network.ServiceInterceptor
import ro.a0_2

/**
 * VideoApiProvider uses this for VideoApi.create. It is distinct from ServiceInterceptorToken
 * although both carry ServiceInterceptor.
 */
class VideoApiInterceptorToken : a0_2<ServiceInterceptor>()
