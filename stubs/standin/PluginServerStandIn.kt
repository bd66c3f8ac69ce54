// Stand-in for the outside plugin server (the gray-component config service and the plugin file
// host): a small HTTP server on 127.0.0.1. It answers the config request of a plugin host with the
// plugins registered for that host, and serves the registered plugin files. start() points the
// app's *.example hosts at it through the example.hosts.url setting.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class PluginServerStandIn {

    /** One plugin of a host: its id, name, version, package and file bytes. */
    class Plugin(
        val id: String,
        val name: String,
        val version: String,
        val packageName: String,
        val bytes: ByteArray
    )

    private val pluginsByHost = ConcurrentHashMap<String, List<Plugin>>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun register(hostName: String, plugins: List<Plugin>) {
        pluginsByHost[hostName] = plugins
        plugins.forEach { files["/download.example/plugins/${it.id}/${it.version}.so"] = it.bytes }
    }

    fun start(): PluginServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty(SETTING, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        requests += "${exchange.requestMethod} $path"
        exchange.use {
            when {
                path.startsWith("/gray-component.example") || path.startsWith("/testgray-component.example") ->
                    reply(exchange, 200, configFor(formOf(exchange)["appId"]).toByteArray())
                files.containsKey(path) -> reply(exchange, 200, files.getValue(path))
                else -> reply(exchange, 404, "not found".toByteArray())
            }
        }
    }

    private fun formOf(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return body.split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    /** statusCode 0 with the host's plugin list, or 3 for a host the server does not know. */
    private fun configFor(hostName: String?): String {
        val plugins = pluginsByHost[hostName]
            ?: return JSONObject().put("data", JSONObject().put("statusCode", 3)).toString()
        val list = JSONArray()
        plugins.forEach { plugin ->
            list.put(
                JSONObject()
                    .put("id", plugin.id)
                    .put("name", plugin.name)
                    .put("version", plugin.version)
                    .put("url", "https://download.example/plugins/${plugin.id}/${plugin.version}.so")
                    .put("md5", sha1(plugin.bytes))
                    .put("packageName", plugin.packageName)
                    .put("loadMode", 3)
                    .put("launchMode", "")
                    .put("extend", "")
                    .put("comType", 0)
                    .put("enable", 1)
                    .put("loadPriority", 500)
                    .put("force", 0)
                    .put("deps", JSONArray())
                    .put("downloadMode", 0)
            )
        }
        return JSONObject().put("data", JSONObject().put("statusCode", 0).put("pluginList", list)).toString()
    }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** The client reads the file's SHA-1 (hex) under the key "md5" and checks the download against it. */
    private fun sha1(bytes: ByteArray) =

        MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it.toInt() and 0xff) }

    companion object {
        const val SETTING = "example.hosts.url"
    }
}
