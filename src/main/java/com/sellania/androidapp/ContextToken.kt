package com.sellania.androidapp

import android.content.Context
import ro.a0_2

class ContextToken : a0_2<Context>()
