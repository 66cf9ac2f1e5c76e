package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * Token for MainRepository; a class of its own, separate from the other MainRepository tokens.
 */
class SessionTypeToken : a0_2<MainRepository>()
