/*
 * Scales, shifts and fades each carousel item by its distance from the centre. The setters only
 * change the fields; the new values apply from the next transform call.
 */
package transformer

import android.view.View
import com.gtomato.android.ui.widget.CarouselView
import kotlin.math.abs

/**
 * Shapes SearchActivity's carousel: items shrink and sink with their distance from the centre and
 * fade out beyond itemCount / 2 places.
 */
class CarouselTransformer : CarouselView.ViewTransformer {

    private var itemCount = 4
    private var horizontalFactor = 1.0
    private var verticalFactor = 1.0
    private var offsetFactor = 0.0

    fun setItemCount(count: Int) {
        itemCount = count
    }

    fun setHorizontalFactor(factor: Double) {
        horizontalFactor = factor
    }

    fun setVerticalFactor(factor: Double) {
        verticalFactor = factor
    }

    fun setOffsetFactor(factor: Double) {
        offsetFactor = factor
    }

    override fun transform(view: View, position: Float) {
        val distance = abs(position)
        // With itemCount 4, an item at position 2 gets scale 1 − 2/4 = 0.5, and from position 4 on
        // the scale stays at 0.
        val scale = (1 - distance / itemCount).coerceAtLeast(0f)
        view.scaleX = scale
        view.scaleY = scale
        // Both offsets are the view's size times its lost scale times the factor; offsetFactor
        // adds a fixed drop of that fraction of the height.
        view.translationX = (-position * view.width * (1 - scale) * horizontalFactor).toFloat()
        view.translationY = (distance * view.height * (1 - scale) * verticalFactor + view.height * offsetFactor).toFloat()
        view.alpha = if (distance > itemCount / 2f) 0f else 1f
    }
}
