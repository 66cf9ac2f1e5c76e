// Stands in for Toro (not served): a list item that can play media inside a Container.
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    /** Prepares playback from the given position; the Container calls it before the first play(). */
    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();

    interface EventListener {
        void onFirstFrameRendered();

        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }
}
