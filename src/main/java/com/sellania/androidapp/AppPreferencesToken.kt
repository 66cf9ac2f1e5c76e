package com.sellania.androidapp

import app.chat2.AppPreferences
import ro.a0_2

class AppPreferencesToken : a0_2<AppPreferences>()
