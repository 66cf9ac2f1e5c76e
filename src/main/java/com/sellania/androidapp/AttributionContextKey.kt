package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A separate class for Context, used for AttributionComponent's first argument.
 */
internal class AttributionContextKey : a0<Context>()
