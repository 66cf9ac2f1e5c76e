// Stands in for Toro's Container: a RecyclerView that, when scrolling settles or after layout, lets the
// players chosen by its PlayerSelector play and pauses the others; a player whose view leaves the window
// is released, and its position is kept under the CacheManager's key for the next time.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * Saved positions live only in this view's map, so they are lost when the view is recreated,
 * because this stub does not override onSaveInstanceState, unlike Toro's Container, which saves
 * playback positions in its saved instance state.
 */
public class Container extends RecyclerView {
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private CacheManager cacheManager;
    private final Set<ToroPlayer> active = new LinkedHashSet<>();
    private final Map<Object, PlaybackInfo> positions = new HashMap<>();
    private boolean updatePosted;
    private final Runnable update = () -> { updatePosted = false; dispatchUpdate(); };

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayerSelector(PlayerSelector playerSelector) {
        this.playerSelector = playerSelector;
        postUpdate();
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) dispatchUpdate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) postUpdate();
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && active.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            positions.put(keyOf(player), player.getCurrentPlaybackInfo());
            player.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(update);
        updatePosted = false;
        for (ToroPlayer player : new ArrayList<>(active)) {
            positions.put(keyOf(player), player.getCurrentPlaybackInfo());
            player.release();
        }
        active.clear();
        super.onDetachedFromWindow();
    }

    private void postUpdate() {
        if (!updatePosted) {
            updatePosted = true;
            post(update);
        }
    }

    private Object keyOf(ToroPlayer player) {
        Object key = cacheManager != null ? cacheManager.getKeyForOrder(player.getPlayerOrder()) : null;
        return key != null ? key : player.getPlayerOrder();
    }

    private void dispatchUpdate() {
        if (!isAttachedToWindow()) return;
        List<ToroPlayer> candidates = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ToroPlayer && ((ToroPlayer) holder).wantsToPlay()) candidates.add((ToroPlayer) holder);
        }
        candidates.sort(Comparator.comparingInt(ToroPlayer::getPlayerOrder));
        Collection<ToroPlayer> chosen = playerSelector == null ? new ArrayList<>() : playerSelector.select(this, candidates);
        for (ToroPlayer player : active) {
            if (!chosen.contains(player) && player.isPlaying()) player.pause();
        }
        for (ToroPlayer player : chosen) {
            if (active.add(player)) {
                PlaybackInfo info = positions.remove(keyOf(player));
                player.initialize(this, info != null ? info : new PlaybackInfo());
            }
            if (!player.isPlaying()) player.play();
        }
    }
}
