/*
 * Adds padding to the first and last items of a list so each can sit centred on the screen. For
 * each child it computes half the screen width minus half the child's declared width. The first
 * item gets that value as a left offset with its left margin zeroed, and the last item gets it on
 * the right with its right margin zeroed. Items in between keep whatever offsets and margins they
 * already have.
 */
package com.sellania.androidapp.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.getScreenWidth

class OffsetItemDecoration(private val ctx: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Example: a 1080 px screen and a 600 px item give 540 - 300 = 240 px, which centres the
        // item when the list starts at the screen's left edge.
        val margin = (ctx.getScreenWidth() / 2.0f).toInt() - view.layoutParams.width / 2

        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        // This check runs first, so in a one-item list that item gets only the left offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            layoutParams.leftMargin = 0
            setupOutRect(outRect, margin, true)
        } else if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            layoutParams.rightMargin = 0
            setupOutRect(outRect, margin, false)
        }
    }

    private fun setupOutRect(outRect: Rect, margin: Int, leftMargin: Boolean) {
        if (leftMargin)
            outRect.left = margin
        else
            outRect.right = margin
    }

}
