package com.sellania.androidapp

import app.network.UserApi
import ro.a0

/**
 * Type argument is UserApi; CoreServicesModule passes it as the third constructor argument.
 */
internal class NetworkClientKey : a0<UserApi>()
