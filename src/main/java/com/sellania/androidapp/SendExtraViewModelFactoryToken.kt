package com.sellania.androidapp

import ro.a0_2
import app.survey.viewmodel.SendExtraViewModelFactory

class SendExtraViewModelFactoryToken : a0_2<SendExtraViewModelFactory>()
