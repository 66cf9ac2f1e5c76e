// Stands in for RoundableLayout (com.tistory.zladnrms.roundablelayout), a ConstraintLayout with
// rounded corners not served by any registry here. Clips its children to a rounded outline.
package com.tistory.zladnrms.roundablelayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundableLayout extends ConstraintLayout {
    private float cornerRadius;

    public RoundableLayout(Context context) { this(context, null); }

    public RoundableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 12 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }
}
