package com.sellania.androidapp.view

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.pow

/** Overshoots and settles at 1: a damped cosine, amplitude 0.2 and frequency 20 by default. */
class MyBounceInterpolator(
    private val amplitude: Double = 0.2,
    private val frequency: Double = 20.0
) : Interpolator {
    override fun getInterpolation(time: Float): Float =
        (-1 * Math.E.pow(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}
