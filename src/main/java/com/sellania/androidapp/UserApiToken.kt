/*
 * UserApi type key, the same captured type as MainRepositoryUserApiToken and
 * ProfileRepositoryUserApiToken.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TypeReference

class UserApiToken : TypeReference<UserApi>()
