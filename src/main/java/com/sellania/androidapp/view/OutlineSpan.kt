/*
 * Draws a span of text twice at the same spot, first as a stroke in strokeColor at strokeWidth and
 * then filled in the paint's original colour, which gives outlined text. Its width is the measured
 * width of the covered substring.
 */
package com.sellania.androidapp.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class OutlineSpan(
        private val strokeColor: Int,
        private val strokeWidth: Float ) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val colorText = paint.color
        // The stroke is drawn first so the fill pass covers its inner half and leaves only the
        // outer edge in strokeColor.
        paint.color = strokeColor
        paint.style  = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        // The colour is restored from the saved value and the style is set back to FILL, so this
        // paint fills again afterwards.
        paint.color = colorText
        paint.style  = Paint.Style.FILL
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        if (fmi != null && paint.fontMetricsInt != null) {
            // Copying the paint's metrics keeps the span's line height in step with the
            // surrounding text.
            fmi.bottom = paint.fontMetricsInt.bottom
            fmi.top = paint.fontMetricsInt.top
            fmi.descent = paint.fontMetricsInt.descent
            fmi.leading = paint.fontMetricsInt.leading
        }
        // The width is the substring's measured width truncated to Int; for example, 42.7 px
        // becomes 42.
        return paint.measureText(text.toString().substring(start until end)).toInt()
    }
}
