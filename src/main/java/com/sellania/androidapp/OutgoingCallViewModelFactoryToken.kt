package com.sellania.androidapp

import app.outgoingcall.OutgoingCallViewModelFactory
import ro.a0_2

class OutgoingCallViewModelFactoryToken : a0_2<OutgoingCallViewModelFactory>()
