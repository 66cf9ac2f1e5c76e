package com.sellania.androidapp

import app.network.UserApi
import ro.a0_2

/**
 * ProfileRepositoryProvider uses this for ProfileRepository's third argument. It carries the same
 * type as MainRepositoryUserApiToken.
 */
class ProfileRepositoryUserApiToken : a0_2<UserApi>()
