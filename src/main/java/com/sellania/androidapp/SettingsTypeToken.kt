package com.sellania.androidapp

import storage.MainRepository
import ro.a0_2

/**
 * MainRepository token that SettingsModule2 uses to resolve OutgoingCallViewModelFactory's only
 * argument.
 */
class SettingsTypeToken : a0_2<MainRepository>()
