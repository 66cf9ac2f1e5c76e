// Stands in for Toro's ExoPlayer entry point: hands out the default playback Config.
package im.ene.toro.exoplayer;

import android.content.Context;

public final class ToroExo {
    private static volatile ToroExo instance;
    private ToroExo() {}

    public static ToroExo with(Context context) {
        if (instance == null) instance = new ToroExo();
        return instance;
    }

    public Config getDefaultConfig() {
        return new Config(null, MediaSourceBuilder.DEFAULT);
    }
}
