// Stand-in for the outside ad servers of the ad SDK (com.norvabex.sspsdk): the ad mixer
// (ads.example/mixer), its settings and app-scan endpoints, the event pingback and tracking hosts,
// the feedback service, and the image, video and apk files the ads point at (anything else is 404).
// A small HTTP server on 127.0.0.1; start() points the app's *.example hosts at it through the
// example.hosts.url setting. Ads are not rebuilt: the mixer answers the JSON given to it
// (ads()/tasks()), by default one reward video of the SDK's own ads. The huichuan ad SDK stand-in
// (com.elravo.api) asks huichuan.example/ad for its ads (huichuanAds(), by default one) and
// /reward for reward queries.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.Collections

class AdServerStandIn {

    private var server: HttpServer? = null

    /** Every request the server got: "METHOD /host/path?query". */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Bodies of POST requests, in order (feedback forms, settings requests ...). */
    val bodies: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Volatile
    private var mixerReply: String = JSONObject().put("status", 1).put("ads", JSONArray().put(rewardAd("1001"))).toString()

    @Volatile
    private var mixerCode: Int = 200

    @Volatile
    private var huichuanReply: String = JSONObject().put("ads", JSONArray().put(huichuanAd("hc1"))).toString()

    /** What huichuan.example/reward answers to a native ad's reward query. */
    @Volatile
    var huichuanReward: JSONObject = JSONObject().put("status", 1)

    /** The huichuan SDK's ad requests answer these ads (none: no fill). */
    fun huichuanAds(ads: List<JSONObject>): AdServerStandIn {
        huichuanReply = JSONObject().put("ads", JSONArray(ads)).toString()
        return this
    }

    @Volatile
    var feedbackCode: String = "20001"

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    /** The mixer answers these ads (and tasks for the task page). */
    fun ads(ads: List<JSONObject>, tasks: List<JSONObject> = emptyList()): AdServerStandIn {
        mixerReply = JSONObject().put("status", if (ads.isEmpty() && tasks.isEmpty()) 0 else 1)
            .put("ads", JSONArray(ads))
            .put("tasks", JSONArray(tasks))
            .toString()
        mixerCode = 200
        return this
    }

    /** The mixer answers with an HTTP error. */
    fun failMixer(code: Int): AdServerStandIn {
        mixerCode = code
        return this
    }

    fun start(): AdServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool()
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

    fun requestsTo(pathPrefix: String): List<String> =
        synchronized(requests) { requests.filter { it.substringAfter(' ').startsWith(pathPrefix) } }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val path = uri.rawPath
        requests += "${exchange.requestMethod} $path${uri.rawQuery?.let { "?$it" } ?: ""}"
        exchange.use {
            if (exchange.requestMethod == "POST") {
                bodies += exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            }
            when {
                path.startsWith("/ads.example/mixer") ->
                    if (mixerCode == 200) reply(exchange, 200, mixerReply.toByteArray())
                    else reply(exchange, mixerCode, "error".toByteArray())
                path.startsWith("/huichuan.example/ad") -> reply(exchange, 200, huichuanReply.toByteArray())
                path.startsWith("/huichuan.example/reward") -> reply(exchange, 200, huichuanReward.toString().toByteArray())
                path.startsWith("/ads.example/settings") ->
                    reply(exchange, 200, JSONObject().put("msg", JSONObject().put("ql_misc", "0").put("simet", 2592000000L))
                        .toString().toByteArray())
                path.startsWith("/ads.example/appscan") ->
                    reply(exchange, 200, JSONObject().put("code", 0).toString().toByteArray())
                path.startsWith("/api-feedback.service.example/") ->
                    reply(exchange, 200, JSONObject().put("code", feedbackCode).toString().toByteArray())
                path.startsWith("/download.example/apps/") && path.endsWith(".apk") ->
                    reply(exchange, 200, APK_BYTES, "application/vnd.android.package-archive")
                path.startsWith("/video.example/ads/") && path.endsWith(".mp4") -> reply(exchange, 200, ByteArray(64), "video/mp4")
                (path.startsWith("/images.example/") || path.startsWith("/img.cdn.example/")) &&
                    (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".webp")) ->
                    reply(exchange, 200, PNG_1X1, "image/png")
                // pingback, tracking and the huichuan SDK's reports: accepted and recorded
                REPORT_HOSTS.any { path.startsWith("/$it/") } -> reply(exchange, 200, ByteArray(0))
                else -> reply(exchange, 404, "not found".toByteArray())
            }
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray, type: String = "application/json") {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    companion object {
        const val SETTING = "example.hosts.url"
        private val REPORT_HOSTS = listOf("pingback.example", "tracking.example", "track.example", "huichuan.example")

        /** A reward video ad of the SDK's own ads (adnType 0), playing the server's video. */
        fun rewardAd(adId: String, duration: Int = 15): JSONObject = JSONObject()
            .put("adId", adId.toInt())
            .put("impressionId", "imp_$adId")
            .put("codeId", "reward_code")
            .put("adType", 4)
            .put("adnType", 0)
            .put("creativeType", "video")
            .put("creativeUrl", "https://video.example/ads/$adId.mp4")
            .put("imageUrl", "https://images.example/ads/$adId.png")
            .put("appName", "示例应用")
            .put("landingPageUrl", "https://landing.example/ads/$adId.html")
            .put("duration", duration)
            .put("rewardAmount", 10)
            .put("rewardMsg", "10金币")
            .put("template", JSONObject().put("templateType", 0).put("rewardDelaySeconds", 5))

        /** An ad of the huichuan SDK: a native ad with an icon and a cover, or a reward video of [duration] s. */
        fun huichuanAd(adId: String, duration: Int = 15): JSONObject = JSONObject()
            .put("adId", adId)
            .put("sessionId", "sid_$adId")
            .put("title", "示例广告 $adId")
            .put("description", "示例广告的说明")
            .put("callToAction", "查看")
            .put("price", 1.5)
            .put("rewardType", 0)
            .put("duration", duration)
            .put("icon", JSONObject().put("url", "https://images.example/ads/$adId-icon.png").put("width", 120).put("height", 120))
            .put("cover", JSONObject().put("url", "https://images.example/ads/$adId.png").put("width", 1080).put("height", 608))
            .put("landingPage", "https://landing.example/ads/$adId.html")

        /** An image ad for banners, natives and splashes. */
        fun imageAd(adId: String, adType: Int): JSONObject = JSONObject()
            .put("adId", adId.toInt())
            .put("impressionId", "imp_$adId")
            .put("adType", adType)
            .put("adnType", 0)
            .put("creativeType", "image")
            .put("creativeUrl", "https://images.example/ads/$adId.png")
            .put("imageUrl", "https://images.example/ads/$adId.png")
            .put("renderType", "image")
            .put("landingPageUrl", "https://landing.example/ads/$adId.html")
            .put("duration", 5)
            .put("creative", JSONObject().put("title", "示例广告 $adId").put("width", 1080).put("height", 1920))

        /** An app-download ad whose apk the server serves. */
        fun downloadAd(adId: String, pkg: String): JSONObject = imageAd(adId, 2)
            .put("interactionType", 3)
            .put("downloadUrl", "https://download.example/apps/$pkg.apk")
            .put("downloadPkg", pkg)
            .put("appName", "示例应用")

        private val PNG_1X1: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        )

        /** Not a real apk: the SDK's downloader reports "not_apk_file" after the download. */
        private val APK_BYTES: ByteArray = ByteArray(4096) { (it % 251).toByte() }
    }
}
