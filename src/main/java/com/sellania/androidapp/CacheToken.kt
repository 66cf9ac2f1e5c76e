package com.sellania.androidapp

import fb.u_2
import ro.a0_2

class CacheToken : a0_2<u_2>()
