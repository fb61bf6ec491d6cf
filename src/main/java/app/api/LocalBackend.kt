/*
 * The one setting that points the backend at this machine for runs and tests: the system property
 * "live.backend", e.g. http://127.0.0.1:8080/. When it is set, every backend address the app
 * chooses (the start host, the app-model file, the model server that the endpoint map hangs on)
 * keeps its path but takes this scheme and host. When it is not set, addresses stay as the code
 * and the app model give them; the realtime client (PubnubManager) then goes to that host and port
 * over plain HTTP.
 */
package app.api

import java.net.InetSocketAddress

object LocalBackend {
    const val PROPERTY = "live.backend"

    @JvmStatic
    fun url(address: String?): String? {
        val local = System.getProperty(PROPERTY)
        if (local.isNullOrEmpty() || address == null) return address
        return local.trimEnd('/') + "/" + address.replaceFirst(Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*/?"), "")
    }

    /** "host:port" of the setting, where the realtime calls go too (PubnubManager), or null when it is not set. */
    @JvmStatic
    fun origin(): String? = System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() }?.let { java.net.URI(it).authority }

    /** "host:port" that LiveUtils.checkOnline probes instead of the address the code names. */
    const val PROBE_PROPERTY = "live.onlineProbe"

    @JvmStatic
    fun probe(host: String, port: Int): InetSocketAddress {
        val local = System.getProperty(PROBE_PROPERTY)
        if (local.isNullOrEmpty()) return InetSocketAddress(host, port)
        return InetSocketAddress(local.substringBeforeLast(':'), local.substringAfterLast(':').toInt())
    }
}
