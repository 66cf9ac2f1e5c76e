// Stands in for CarouselView (com.gtomato.android.ui.widget), a carousel RecyclerView not served by
// any registry here. A horizontal RecyclerView that snaps one item to the centre, lets a transformer
// shape each child by its distance from the centre, and reports the centred item. The app calls the
// minified s(boolean) (infinite: positions wrap around the adapter) and t(listener).
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselView extends RecyclerView {

    /** Shapes a child; position is its distance from the centre in item widths (0 = centred). */
    public interface ViewTransformer {
        void transform(View view, float position);
    }

    /** a: the centred item changed; b: the scroll state changed. */
    public interface h_2 {
        void a(CarouselView carouselView, int newItemPosition, int newItemRealIndex, RecyclerView.Adapter<?> adapter);

        void b(CarouselView carouselView, int newScrollState, int currentPosition, RecyclerView.Adapter<?> adapter);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ViewTransformer transformer;
    private h_2 listener;
    private boolean infinite;
    private int currentPosition = NO_POSITION;

    public CarouselView(Context context) { this(context, null); }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformChildren();
                View centre = snapHelper.findSnapView(getLayoutManager());
                int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
                if (position != NO_POSITION && position != currentPosition) {
                    currentPosition = position;
                    if (listener != null) listener.a(CarouselView.this, position, realIndex(position), getAdapter());
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (listener != null) listener.b(CarouselView.this, newState, currentPosition, getAdapter());
            }
        });
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        transformChildren();
    }

    /** Infinite: the adapter is expected to repeat its items; the real index wraps modulo the count. */
    public void s(boolean infinite) { this.infinite = infinite; }

    public void t(h_2 listener) { this.listener = listener; }

    private int realIndex(int position) {
        Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return infinite && count > 0 ? position % count : position;
    }

    private void transformChildren() {
        if (transformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            transformer.transform(child, (child.getLeft() + width / 2f - centre) / width);
        }
    }
}
