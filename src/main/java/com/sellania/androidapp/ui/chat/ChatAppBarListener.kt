/*
 * Fades in and lowers rlProfile as the app bar collapses. The fraction is abs(offset) divided by
 * totalScrollRange, which sets alpha and raises translationY from -40dp to 0. Example: offset -60
 * of range 120 gives alpha 0.5 and -20dp.
 */
package com.sellania.androidapp.ui.chat

import extensions.dpToPx
import app.ui.binding.ActivityChatBinding
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class ChatAppBarListener(
    private val binding: ActivityChatBinding,
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val scrollRange = abs(verticalOffset).toFloat()
        val percentage = scrollRange / appBarLayout!!.totalScrollRange

        binding.rlProfile.apply {
            alpha = percentage
            translationY = -(1 - percentage) * dpToPx(40)
        }
    }
}
