// Stands in for FadingEdgeLayout (com.bosphere.fadingedgelayout), a FrameLayout that fades its
// edges, not served by any registry here. Uses the platform's vertical fading edge.
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {
    public FadingEdgeLayout(Context context) { this(context, null); }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength((int) (24 * context.getResources().getDisplayMetrics().density));
    }

    @Override
    protected float getBottomFadingEdgeStrength() { return 0f; }
}
