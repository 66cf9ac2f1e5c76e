// Stands in for GaugeSeekBar (com.tenclouds.gaugeseekbar), a round gauge not served by any registry
// here. The app only sets the progress (0..1) through the minified setter f(float); drawn as an arc.
package com.tenclouds.gaugeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GaugeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public GaugeSeekBar(Context context) { this(context, null); }

    public GaugeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    /** Sets the progress, 0 to 1; values outside are clamped. */
    public void f(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(4f, 4f, getWidth() - 4f, getHeight() - 4f);
        canvas.drawArc(oval, 135f, 270f * progress, false, paint);
    }
}
