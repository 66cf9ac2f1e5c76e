package com.sellania.androidapp

import app.network.UserApi
import ro.a0_2

/**
 * MainRepositoryProvider uses this for MainRepository's third argument. It is separate from
 * UserApiToken and ProfileRepositoryUserApiToken.
 */
class MainRepositoryUserApiToken : a0_2<UserApi>()
