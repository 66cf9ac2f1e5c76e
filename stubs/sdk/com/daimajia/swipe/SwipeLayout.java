// Stands in for SwipeLayout (com.daimajia.swipe), a swipe-to-reveal row. The served 1.2.0 build is
// written against the pre-AndroidX support library, which is not on the class path. The last child
// is the surface; views given to addDrag are revealed behind it when the surface is dragged
// sideways (left and right edges only). Only the members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Right, Top, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean rightSwipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) { this(context, null); }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                for (SwipeListener l : listeners) {
                    if (open) l.onStartClose(SwipeLayout.this); else l.onStartOpen(SwipeLayout.this);
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) { return getWidth(); }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                View start = dragViews.get(DragEdge.Left);
                View end = rightSwipeEnabled ? dragViews.get(DragEdge.Right) : null;
                int max = start == null ? 0 : start.getWidth();
                int min = end == null ? 0 : -end.getWidth();
                return Math.max(min, Math.min(max, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changed, int left, int top, int dx, int dy) {
                layoutDragViews(left);
                for (SwipeListener l : listeners) l.onUpdate(SwipeLayout.this, left, top);
            }

            @Override
            public void onViewReleased(@NonNull View released, float xvel, float yvel) {
                // Open or closed is chosen by position alone, past half the revealed view's width;
                // the release velocity goes only to listeners, while the library also lets a fling
                // decide.
                for (SwipeListener l : listeners) l.onHandRelease(SwipeLayout.this, xvel, yvel);
                int left = released.getLeft();
                View start = dragViews.get(DragEdge.Left);
                View end = dragViews.get(DragEdge.Right);
                int target = 0;
                if (left > 0 && start != null && left > start.getWidth() / 2) target = start.getWidth();
                if (left < 0 && end != null && -left > end.getWidth() / 2) target = -end.getWidth();
                // onOpen and onClose fire here at release, before the settle animation runs,
                // whereas the library reports them once the surface reaches the open or closed
                // position.
                setOpen(target != 0);
                dragHelper.settleCapturedViewAt(target, 0);
                invalidate();
            }
        });
    }

    public void addDrag(DragEdge edge, View child) { dragViews.put(edge, child); requestLayout(); }

    public void setShowMode(ShowMode mode) { showMode = mode; requestLayout(); }

    public ShowMode getShowMode() { return showMode; }

    public void setRightSwipeEnabled(boolean enabled) { rightSwipeEnabled = enabled; }

    public boolean isRightSwipeEnabled() { return rightSwipeEnabled; }

    public void addSwipeListener(SwipeListener listener) { listeners.add(listener); }

    private View getSurfaceView() { return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1); }

    private void setOpen(boolean nowOpen) {
        if (nowOpen == open) return;
        open = nowOpen;
        for (SwipeListener l : listeners) {
            if (open) l.onOpen(this); else l.onClose(this);
        }
    }

    private void layoutDragViews(int surfaceLeft) {
        View start = dragViews.get(DragEdge.Left);
        View end = dragViews.get(DragEdge.Right);
        boolean pullOut = showMode == ShowMode.PullOut;
        if (start != null) {
            int left = pullOut ? surfaceLeft - start.getWidth() : 0;
            start.layout(left, 0, left + start.getWidth(), getHeight());
        }
        if (end != null) {
            int left = pullOut ? getWidth() + surfaceLeft : getWidth() - end.getWidth();
            end.layout(left, 0, left + end.getWidth(), getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View surface = getSurfaceView();
        if (surface != null) layoutDragViews(surface.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return dragHelper.shouldInterceptTouchEvent(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
