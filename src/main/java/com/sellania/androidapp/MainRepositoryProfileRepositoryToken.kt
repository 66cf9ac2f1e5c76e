package com.sellania.androidapp

import app.chat2.ProfileRepository
import ro.a0_2

/**
 * MainRepositoryProvider uses this for MainRepository's second argument. ProfileRepositoryProvider
 * builds that type from four further tokens.
 */
class MainRepositoryProfileRepositoryToken : a0_2<ProfileRepository>()
