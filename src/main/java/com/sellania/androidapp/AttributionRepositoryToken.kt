package com.sellania.androidapp

import app.chat2.AttributionRepository
import ro.a0_2

class AttributionRepositoryToken : a0_2<AttributionRepository>()
