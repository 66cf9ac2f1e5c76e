/*
 * Kodein type reference that captures AttributionComponent for type-based lookups.
 */
package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import org.kodein.di.TypeReference

class AttributionTypeToken : TypeReference<AttributionComponent>()
