package com.sellania.androidapp

import app.chat2.ProfileRepository
import ro.a0_2

/**
 * ProfileViewModelFactoryProvider uses this for ProfileViewModelFactory's first argument.
 */
class ProfileViewModelFactoryProfileRepositoryToken : a0_2<ProfileRepository>()
