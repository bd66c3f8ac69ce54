// Stand-in for the outside app-update server and its CDN: a small HTTP server on 127.0.0.1. It
// answers the update library's check request (signature n = md5(appid + timestamp + appKey)
// checked) with the release registered for the app id, serves the release's config XML and apk
// (with Range for resumed downloads), and keeps the result reports it receives. start() points the
// app's *.example hosts at it through the example.hosts.url setting.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class UpdateServerStandIn {

    /** One release of an app: its version, apk bytes, force flag and description. */
    class Release(
        val version: String,
        val apk: ByteArray,
        val force: Boolean = false,
        val description: String = "",
        val ruleId: Int = 1
    ) {
        val md5: String = md5Hex(apk)
        val apkPath = "/apk/app-$version.apk"
        val configPath = "/config/app-$version.xml"
    }

    private class App(val appKey: String, val release: Release)

    private val apps = ConcurrentHashMap<String, App>()
    private var server: HttpServer? = null
    /** The query maps of the result reports (requests with a state), in arrival order. */
    val reports = java.util.Collections.synchronizedList(mutableListOf<Map<String, String>>())
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun register(appId: String, appKey: String, release: Release) {
        apps[appId] = App(appKey, release)
    }

    fun start(): UpdateServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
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
        val query = queryOf(exchange.requestURI.rawQuery)
        when {
            path.startsWith("/$HOST/api/upgrade/") || path.startsWith("/$TEST_HOST/api/upgrade/") -> {
                val appId = path.substringAfterLast('/')
                if (query.containsKey("state")) {
                    reports += query
                    reply(exchange, 200, "{\"code\":0}".toByteArray())
                } else {
                    reply(exchange, 200, check(appId, query).toString().toByteArray())
                }
            }
            path.startsWith("/$CDN_HOST/") -> serveCdn(exchange, path.removePrefix("/$CDN_HOST"))
            else -> reply(exchange, 404, "not found".toByteArray())
        }
    }

    /** code 0 with the release when the caller's version differs, 1 when it is current, 403 on a bad signature. */
    private fun check(appId: String, query: Map<String, String>): JSONObject {
        val app = apps[appId] ?: return JSONObject().put("code", 404).put("message", "unknown app")
        val timestamp = query["timestamp"].orEmpty()
        if (query["n"] != md5Hex((appId + timestamp + app.appKey).toByteArray())) {
            return JSONObject().put("code", 403).put("message", "bad signature")
        }
        val release = app.release
        if (query["sourceVersion"] == release.version) {
            return JSONObject().put("code", 1).put("message", "no update")
        }
        val data = JSONObject()
            .put("ruleId", release.ruleId)
            .put("force", if (release.force) 1 else 0)
            .put("targetVersion", release.version)
            .put("apkUri", release.apkPath)
            .put("hash", release.md5)
            .put("discription", release.description)
            .put("configPath", release.configPath)
            .put("cdn", CDN_HOST)
            .put("isSilentDownload", 0)
        return JSONObject().put("code", 0).put("message", "ok").put("data", data)
    }

    private fun serveCdn(exchange: HttpExchange, path: String) {
        val release = apps.values.map { it.release }.firstOrNull { it.apkPath == path || it.configPath == path }
        when {
            release == null -> reply(exchange, 404, "not found".toByteArray())
            path == release.configPath -> reply(
                exchange, 200,
                "<update version=\"${release.version}\"><apk url=\"${release.apkPath}\" hash=\"{md5}${release.md5}\"/></update>".toByteArray()
            )
            else -> {
                val range = exchange.requestHeaders.getFirst("Range")
                val start = range?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
                if (start in 1 until release.apk.size) {
                    exchange.responseHeaders.add("Content-Range", "bytes $start-${release.apk.size - 1}/${release.apk.size}")
                    reply(exchange, 206, release.apk.copyOfRange(start, release.apk.size))
                } else {
                    reply(exchange, 200, release.apk)
                }
            }
        }
    }

    private fun queryOf(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        const val SETTING = "example.hosts.url"
        const val HOST = "update.example"
        const val TEST_HOST = "test-update.example"
        const val CDN_HOST = "cdn.update.example"

        fun md5Hex(bytes: ByteArray): String =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
