package com.sellania.androidapp.util

import app.util.VideoPreloader
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPreloaderTest {

    @Test
    fun preloadWritesTheWholeVideoIntoTheCache() {
        val body = ByteArray(8192) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/v.mp4") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val cache = SimpleCache(File(context.cacheDir, "videos"), NoOpCacheEvictor(), ExoDatabaseProvider(context))
        try {
            val url = "http://localhost:${server.address.port}/v.mp4"
            VideoPreloader.preload(context, cache, listOf(url))
            val deadline = System.currentTimeMillis() + 15_000
            while (cache.getCachedBytes(url, 0, body.size.toLong()) < body.size && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
            }
            assertEquals(body.size.toLong(), cache.getCachedBytes(url, 0, body.size.toLong()))
        } finally {
            server.stop(0)
        }
    }
}
