package com.sellania.androidapp

import ro.a0_2
import users.UsersViewModelFactory

class UsersViewModelFactoryToken : a0_2<UsersViewModelFactory>()
