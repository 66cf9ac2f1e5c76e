// Stands in for Toro's media source builders: play once, or loop the item.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.Player;

public final class MediaSourceBuilder {
    public static final MediaSourceBuilder DEFAULT = new MediaSourceBuilder(Player.REPEAT_MODE_OFF);
    public static final MediaSourceBuilder LOOPING = new MediaSourceBuilder(Player.REPEAT_MODE_ONE);

    final int repeatMode;

    private MediaSourceBuilder(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
