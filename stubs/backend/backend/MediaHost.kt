// Stands in for the static and media hosts (cdn, media, videos, share, assets): GET of a path the
// app uploaded returns those bytes; any other path returns a plain placeholder file of the kind its
// extension names (a generated image, an empty Lottie animation, or placeholder bytes).
package backend

import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class MediaHost(private val store: Store, private val base: () -> String) {

    /** Keeps an upload and returns the path it is served under. */
    fun keep(folder: String, fileName: String, type: String, bytes: ByteArray): String {
        val ext = fileName.substringAfterLast('.', "").ifEmpty { if (type.startsWith("video")) "mp4" else "jpg" }
        val path = "/media/$folder/${store.newId()}.$ext"
        store.files[path] = type.ifEmpty { contentType(ext) } to bytes
        return path
    }

    fun url(path: String) = base() + path

    fun serve(ex: HttpExchange, path: String) {
        val kept = synchronized(store) { store.files[path] }
        val ext = path.substringAfterLast('.', "").lowercase()
        val (type, bytes) = kept ?: (contentType(ext) to placeholder(ext))
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun contentType(ext: String) = when (ext) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "mp4", "mov" -> "video/mp4"
        "json" -> "application/json"
        else -> "application/octet-stream"
    }

    private fun placeholder(ext: String): ByteArray = when (ext) {
        "png", "jpg", "jpeg" -> ByteArrayOutputStream().also {
            val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
            ImageIO.write(image, if (ext == "png") "png" else "jpg", it)
        }.toByteArray()
        "json" -> """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":8,"h":8,"layers":[]}""".toByteArray()
        else -> "placeholder".toByteArray()
    }
}
