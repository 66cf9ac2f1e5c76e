// Stands in for PageIndicatorView (com.rd), a page-dots view not served by any registry here.
// Draws one dot per page, the selected one filled; only what the app's layouts need.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 3;
    private int selection;

    public PageIndicatorView(Context context) { this(context, null); }

    public PageIndicatorView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCount(int count) { this.count = count; invalidate(); }

    public void setSelection(int selection) { this.selection = selection; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == selection ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(r + i * 3 * r, r, r * 0.8f, paint);
        }
    }
}
