// Stands in for Toro's ExoPlayer Config: which cache the media goes through and how it repeats.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * Keeps only a cache and a repeat mode, unlike Toro's public Config, which also carries bitrate,
 * load control and data source settings.
 */
public final class Config {
    final Cache cache;
    final MediaSourceBuilder mediaSourceBuilder;

    Config(Cache cache, MediaSourceBuilder mediaSourceBuilder) {
        this.cache = cache;
        this.mediaSourceBuilder = mediaSourceBuilder;
    }

    public Builder newBuilder() {
        return new Builder().setCache(cache).setMediaSourceBuilder(mediaSourceBuilder);
    }

    public static final class Builder {
        private Cache cache;
        private MediaSourceBuilder mediaSourceBuilder = MediaSourceBuilder.DEFAULT;

        public Builder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public Config build() {
            return new Config(cache, mediaSourceBuilder);
        }
    }
}
