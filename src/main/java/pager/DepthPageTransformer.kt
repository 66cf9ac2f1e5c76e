/*
 * A pager page transformer: pages to the left of the current one keep the normal slide, and the
 * page to the right is held in place while it fades and scales.
 */
package pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Page change as a depth move: the leaving page fades and shrinks behind the one coming in. */
class DepthPageTransformer : ViewPager.PageTransformer {
    /**
     * position is the page's offset from the current page in page widths: 0 is centred, -1 one
     * page left, 1 one page right.
     */
    override fun transformPage(view: View, position: Float) {
        val width = view.width
        when {
            position < -1 -> view.alpha = 0f
            position <= 0 -> {
                view.alpha = 1f
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            position <= 1 -> {
                view.alpha = 1 - position
                view.translationX = width * -position
                // translationX cancels the pager's own slide; at position 0.5, alpha is 0.5 and
                // scale is 0.75 + 0.25 × 0.5 = 0.875.
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                view.scaleX = scale
                view.scaleY = scale
            }
            else -> view.alpha = 0f
        }
    }

    companion object {
        private const val MIN_SCALE = 0.75f
    }
}
