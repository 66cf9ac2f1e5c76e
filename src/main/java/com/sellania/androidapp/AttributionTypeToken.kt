package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import ro.a0_2

/**
 * Type token naming AttributionComponent, captured as this subclass's generic type argument.
 */
class AttributionTypeToken : a0_2<AttributionComponent>()
