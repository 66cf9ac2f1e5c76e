package com.sellania.androidapp

import app.network.UserApi
import ro.a0_2

class UserApiToken : a0_2<UserApi>()
