package com.sellania.androidapp

import app.ui.base.AttributionViewModelFactory
import ro.a0_2

class AttributionViewModelFactoryToken : a0_2<AttributionViewModelFactory>()
