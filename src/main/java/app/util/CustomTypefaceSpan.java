/*
 * Span that makes the text it covers both draw and measure with one given Typeface.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint p, Typeface tf) {
        p.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    /**
     * Setting the typeface while measuring as well keeps layout widths in step with the drawn
     * glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        applyTypeface(p, typeface);
    }
}
