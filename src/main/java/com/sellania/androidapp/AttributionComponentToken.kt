/*
 * Subclassing TypeReference keeps AttributionComponent as a runtime Kodein type key.
 */
package com.sellania.androidapp

import com.cyvebex.atribution.AttributionComponent
import org.kodein.di.TypeReference

class AttributionComponentToken : TypeReference<AttributionComponent>()
