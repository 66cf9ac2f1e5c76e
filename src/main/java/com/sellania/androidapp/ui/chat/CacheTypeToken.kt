package com.sellania.androidapp.ui.chat

import fb.u_2
import ro.a0_2

/**
 * Subclass whose generic superclass records u_2 as the type argument.
 */
class CacheTypeToken : a0_2<u_2>()
