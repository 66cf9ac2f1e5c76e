package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import ro.a0_2

class AttributionComponentToken : a0_2<AttributionComponent>()
