package com.sellania.androidapp.view

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps one page per fling, like PagerSnapHelper, but never past the last item of [items]
 * (the feed list, which can be shorter than the adapter while more items load).
 */
class MySnapPagerHelper(private val items: List<*>) : PagerSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        if (target == RecyclerView.NO_POSITION || items.isEmpty()) return target
        return target.coerceAtMost(items.size - 1)
    }
}
