package com.sellania.androidapp

import com.cyvebex.atribution.ResultCallback
import ro.a0

/**
 * Type argument is ResultCallback; AttributionModule passes it as the second argument.
 */
internal class ResultCallbackKey : a0<ResultCallback>()
