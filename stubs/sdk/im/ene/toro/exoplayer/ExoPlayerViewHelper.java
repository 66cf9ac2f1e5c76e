// Stands in for Toro's ExoPlayerViewHelper: one ExoPlayer (2.14) for one ToroPlayer, shown in its PlayerView,
// reading the Uri through the Config's cache, and telling the player's event listeners what happens.
package im.ene.toro.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {
    private final ToroPlayer player;
    private final Uri uri;
    private final Config config;
    private final List<ToroPlayer.EventListener> listeners = new ArrayList<>();
    private PlaybackInfo playbackInfo = new PlaybackInfo();
    private SimpleExoPlayer exoPlayer;

    /**
     * The fileExt argument is ignored in this stub, unlike Toro, where the builder uses it with
     * the Uri to choose a DASH, HLS, SmoothStreaming or plain media source.
     */
    public ExoPlayerViewHelper(ToroPlayer player, Uri uri, String fileExt, Config config) {
        this.player = player;
        this.uri = uri;
        this.config = config;
    }

    public void addPlayerEventListener(ToroPlayer.EventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void initialize(Container container, PlaybackInfo info) {
        if (info != null) playbackInfo = info;
        if (exoPlayer != null) return;
        Context context = container.getContext();
        exoPlayer = new SimpleExoPlayer.Builder(context).build();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                for (ToroPlayer.EventListener l : new ArrayList<>(listeners)) {
                    if (state == Player.STATE_BUFFERING) l.onBuffering();
                    else if (state == Player.STATE_ENDED) l.onCompleted();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                for (ToroPlayer.EventListener l : new ArrayList<>(listeners)) {
                    if (isPlaying) l.onPlaying();
                    else if (exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_ENDED) l.onPaused();
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                for (ToroPlayer.EventListener l : new ArrayList<>(listeners)) l.onFirstFrameRendered();
            }
        });
        DataSource.Factory upstream = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "toro"));
        DataSource.Factory source = config.cache == null ? upstream
                : new CacheDataSource.Factory().setCache(config.cache).setUpstreamDataSourceFactory(upstream);
        // Always builds a progressive source here, so streamed manifests such as HLS or DASH are
        // not handled as Toro would handle them.
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(source).createMediaSource(MediaItem.fromUri(uri)));
        exoPlayer.setRepeatMode(config.mediaSourceBuilder.repeatMode);
        View view = player.getPlayerView();
        if (view instanceof PlayerView) ((PlayerView) view).setPlayer(exoPlayer);
        if (playbackInfo.getResumeWindow() != C.INDEX_UNSET) {
            exoPlayer.seekTo(playbackInfo.getResumeWindow(), Math.max(0, playbackInfo.getResumePosition()));
        }
        exoPlayer.prepare();
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        if (exoPlayer != null) {
            playbackInfo = new PlaybackInfo(exoPlayer.getCurrentWindowIndex(), Math.max(0, exoPlayer.getCurrentPosition()));
        }
        return playbackInfo;
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public void play() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
    }

    public void release() {
        if (exoPlayer == null) return;
        getLatestPlaybackInfo();
        View view = player.getPlayerView();
        if (view instanceof PlayerView) ((PlayerView) view).setPlayer(null);
        exoPlayer.release();
        exoPlayer = null;
    }
}
