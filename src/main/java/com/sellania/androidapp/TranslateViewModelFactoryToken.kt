package com.sellania.androidapp

import ui.gift.TranslateViewModelFactory
import ro.a0_2

class TranslateViewModelFactoryToken : a0_2<TranslateViewModelFactory>()
