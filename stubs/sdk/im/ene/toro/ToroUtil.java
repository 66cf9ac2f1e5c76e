// Stands in for Toro's utilities: how much of a player's view is on screen within its parent.
package im.ene.toro;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {
    private ToroUtil() {}

    /** The visible share of the player view, from 0 to 1. */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return 0f;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect, new Point())) return 0f;
        if (parent instanceof View) {
            Rect parentRect = new Rect();
            if (!((View) parent).getGlobalVisibleRect(parentRect) || !rect.intersect(parentRect)) return 0f;
        }
        return rect.width() * (float) rect.height() / (view.getWidth() * (float) view.getHeight());
    }
}
