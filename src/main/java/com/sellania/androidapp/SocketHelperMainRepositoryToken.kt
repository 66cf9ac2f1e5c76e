/*
 * MainRepository type key, the third and last argument SocketHelperProvider passes to
 * SocketHelper.
 */
package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

class SocketHelperMainRepositoryToken : TypeReference<MainRepository>()
