package app.network

/**
 * The one setting that says where the hosts the code names live: the system property
 * `sellania.hosts`, read when a client is built (at start). Unset, every address stays as the code
 * writes it. Set, its first entry is the base URL that takes the place of every host, and
 * `host=base` entries after it give single hosts their own base, for example
 * `-Dsellania.hosts=http://127.0.0.1:8080,sckt.example=http://127.0.0.1:8081`.
 */
object Hosts {
    const val PROPERTY = "sellania.hosts"

    /** The address to call for [url]: its scheme and host taken from the setting, its path kept. */
    @JvmStatic
    fun url(url: String): String {
        val entries = System.getProperty(PROPERTY).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val rest = url.substringAfter("://")
        val host = rest.substringBefore('/')
        val base = entries.firstOrNull { it.startsWith("$host=") }?.substringAfter('=')
            ?: entries.firstOrNull { '=' !in it } ?: return url
        return base.trimEnd('/') + rest.substring(host.length)
    }
}
