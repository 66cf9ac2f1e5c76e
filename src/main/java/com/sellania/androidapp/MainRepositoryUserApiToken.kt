/*
 * UserApi type key, the third argument MainRepositoryProvider resolves for MainRepository.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TypeReference

class MainRepositoryUserApiToken : TypeReference<UserApi>()
