/*
 * Warms an ExoPlayer SimpleCache by downloading listed videos before they are played. Each
 * non-empty entry gets its own GlobalScope coroutine, which is not tied to any screen's lifecycle.
 * That coroutine builds a cache-backed data source and runs a CacheWriter until the resource is
 * stored, logging percentage progress. A failure is printed and does not affect the other entries.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.util.Log
import app.network.Hosts
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.sellania.androidapp.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VideoPreloader {
    private fun logDownloadProgress(
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        // For example, 250,000 bytes cached out of a 1,000,000-byte request logs 25.0.
        val downloadPercentage = (bytesCached * 100.0 / requestLength)
        Log.d("preLoadVideos", "downloadPercentage: $downloadPercentage")
    }

    fun preLoadVideos(context: Context, simpleCache: SimpleCache, videoList: ArrayList<String>) {
        videoList.map {
            // Empty entries are skipped and get no coroutine.
            if (it.isNotEmpty()) {
                GlobalScope.launch {
                    val uri =
                        Uri.parse(if (it.startsWith("http")) it else Hosts.url("https://media.example" + it))
                    val dataSpec = DataSpec(uri)
                    val upstreamFactory = DefaultDataSourceFactory(
                        context.applicationContext,
                        Util.getUserAgent(context.applicationContext, context.getString(R.string.app_name))
                    ).createDataSource()
                    val listener = CacheWriter.ProgressListener { requestLength, bytesCached, newBytesCached ->
                        logDownloadProgress(
                            requestLength,
                            bytesCached,
                            newBytesCached
                        )
                    }
                    try {
                        // cache() blocks the coroutine's thread until the whole request is stored,
                        // and ranges already in the cache are not downloaded again. The null
                        // buffer argument lets CacheWriter allocate its own.
                        CacheWriter(
                            CacheDataSource(simpleCache, upstreamFactory),
                            dataSpec,
                            null,
                            listener,
                        ).cache()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
