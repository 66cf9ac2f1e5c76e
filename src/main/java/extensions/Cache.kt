package extensions

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The players' media cache in the app's cache folder; past 100 MB the least recently used
 * spans go first. One instance per folder: the container holds it as a singleton.
 */
fun createImageCache(context: Context): SimpleCache =
    SimpleCache(File(context.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), ExoDatabaseProvider(context))
