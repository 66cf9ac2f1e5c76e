/*
 * UserApi type key, resolved by ProfileRepositoryProvider as ProfileRepository's third argument.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TypeReference

class ProfileRepositoryUserApiToken : TypeReference<UserApi>()
