package com.sellania.androidapp

import app.network.ServiceInterceptor
import ro.a0_2

class ServiceInterceptorToken : a0_2<ServiceInterceptor>()
