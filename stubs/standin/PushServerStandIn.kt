// Stand-in for the outside push server (token registration, account binding, activity reports and
// the notification template service): a small HTTP server on 127.0.0.1. It gives each device (hdid)
// one push token, keeps which account is bound to which token, and serves the templates registered
// with it. start() points the app's *.example hosts at it through the example.hosts.url setting.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PushServerStandIn {

    /** The push token given to each device id. */
    val tokens = ConcurrentHashMap<String, String>()

    /** The vendor tokens each push token reported, by vendor channel type. */
    val vendorTokens = ConcurrentHashMap<String, MutableMap<Int, String>>()

    /** The account bound to each push token. */
    val bindings = ConcurrentHashMap<String, String>()

    /** The devices that reported themselves active. */
    val activeDevices: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val templates = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    /** Adds a notification template the template service lists and serves. */
    fun addTemplate(templateId: String, content: String) {
        templates[templateId] = content
    }

    fun start(): PushServerStandIn {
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
            val query = queryOf(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            when {
                path == "/$REPORT_HOST/push/ReportThirdToken" -> reply(exchange, reportThirdToken(query["hdid"], json(body)))
                path == "/$REPORT_HOST/push/RegPushApp" -> reply(exchange, bind(query["hdid"], json(body)))
                path == "/$REPORT_HOST/push/UnRegPushApp" -> reply(exchange, unbind(query["hdid"], json(body)))
                path == "/$REPORT_HOST/push/ReportActive" -> {
                    query["hdid"]?.let { activeDevices += it }
                    reply(exchange, JSONObject().put("resCode", 200))
                }
                path == "/$TEMPLATE_HOST/push/api/getAppTemplatesInfoForCDN" -> reply(exchange, templateList())
                path.startsWith("/$TEMPLATE_HOST/push/template/") -> {
                    val content = templates[path.substringAfterLast('/')]
                    if (content == null) send(exchange, 404, "not found") else send(exchange, 200, content)
                }
                else -> send(exchange, 404, "not found")
            }
        }
    }

    private fun tokenOf(hdid: String?, proposed: String?): String? {
        if (hdid.isNullOrEmpty()) return null
        return tokens.getOrPut(hdid) { proposed?.takeIf { it.isNotEmpty() } ?: "yyt-" + UUID.randomUUID() }
    }

    /** Keeps the device's vendor tokens and answers its push token and the types it took. */
    private fun reportThirdToken(hdid: String?, req: JSONObject): JSONObject {
        val token = tokenOf(hdid, req.optString("tokenID")) ?: return JSONObject().put("resCode", 400)
        val taken = JSONArray()
        val list = req.optJSONArray("thirdToken") ?: JSONArray()
        val stored = vendorTokens.getOrPut(token) { ConcurrentHashMap() }
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            stored[item.optInt("type")] = item.optString("token")
            taken.put(JSONObject().put("type", item.optInt("type")))
        }
        return JSONObject().put("resCode", 200).put("tokenID", token).put("thirdToken", taken)
    }

    /** Binds the account to the device's push token; an account and a ticket are required. */
    private fun bind(hdid: String?, req: JSONObject): JSONObject {
        val account = req.optString("account")
        val token = tokenOf(hdid, req.optString("tokenID"))
        if (token == null || account.isEmpty() || req.optString("appTicket", req.optString("ticket")).isEmpty()) {
            return JSONObject().put("resCode", 400).put("account", account.toLongOrNull() ?: 0L)
        }
        bindings[token] = account
        return JSONObject().put("resCode", 200).put("account", account.toLong()).put("tokenID", token)
    }

    private fun unbind(hdid: String?, req: JSONObject): JSONObject {
        val token = tokens[hdid ?: ""] ?: req.optString("tokenID")
        val removed = bindings.remove(token)
        return JSONObject().put("resCode", if (removed != null) 200 else 404)
    }

    private fun templateList(): JSONObject {
        val list = JSONArray()
        templates.forEach { (id, content) ->
            list.put(JSONObject().put("templateId", id).put("content", content).put("url", "$TEMPLATE_HOST/push/template/$id"))
        }
        return JSONObject().put("code", 0).put("msg", "ok").put("data", JSONObject().put("templates", list))
    }

    private fun json(body: String): JSONObject = try {
        JSONObject(body)
    } catch (e: Exception) {
        JSONObject()
    }

    private fun queryOf(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun reply(exchange: HttpExchange, body: JSONObject) = send(exchange, 200, body.toString())

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val SETTING = "example.hosts.url"
        const val REPORT_HOST = "push-report.example"
        const val TEMPLATE_HOST = "push-template.example"
    }
}
