package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * SocketHelperProvider uses this for the MainRepository passed third to SocketHelper.
 */
class SocketHelperMainRepositoryToken : a0_2<MainRepository>()
