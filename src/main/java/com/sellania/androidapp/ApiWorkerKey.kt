package com.sellania.androidapp

import app.network.UserApi
import ro.a0

/**
 * Type argument is UserApi, the type ThemeModule builds; it is ApiModule's sixth argument.
 */
internal class ApiWorkerKey : a0<UserApi>()
