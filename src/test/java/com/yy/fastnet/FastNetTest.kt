package com.yy.fastnet

import android.app.Application
import appcontext.AppContextHolder
import com.sun.net.httpserver.HttpServer
import com.yy.gslbsdk.HttpDnsService
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import org.chromium.net.RequestFinishedInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * N12: requests go through FastNet's interceptor and the Cronet engine to a server on 127.0.0.1; the
 * FastNet servers (config, dispatch, ping) are answered by the same server through example.hosts.url.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastNetTest {
    /** What the server got: path (with the *.example host in front when redirected) and headers. */
    private class Seen(val path: String, val headers: Map<String, String>)

    private val seen = CopyOnWriteArrayList<Seen>()
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                val path = exchange.requestURI.rawPath
                val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.last() }
                seen += Seen(path, headers)
                val (code, body) = when {
                    path == "/flaky" && headers.containsKey("x-traceid") -> return@use // closes without an answer
                    path == "/plain" || path == "/flaky" -> 200 to "hello"
                    path == "/fc.vendor.example/commonconfig" -> 200 to CONFIG
                    path == "/dispatch.vendor.example/ping" -> 200 to """{"ver":0}"""
                    path == "/dispatch.vendor.example/dispatch" && headers["fast-net-domain"] == "fail.test.example" ->
                        599 to "no route"
                    path == "/dispatch.vendor.example/dispatch" ->
                        200 to "dispatched ${headers["fast-net-domain"]}:${headers["fast-net-port"]}${headers["fast-net-uri"]}"
                    else -> 200 to "direct $path"
                }
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        System.setProperty("example.hosts.url", base)
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setApplication(app)
        HttpDnsService.getService(app, "fastnet-test", null, "device")
        FastNet.init(app, true, true, false, "", FastNet.Config(), metrics)
        finished.clear()
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("example.hosts.url")
    }

    /** An OkHttp client with FastNet's interceptor; its own requests to *.example go to the server too. */
    private fun client(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(FastNet.newCronetInterceptor(builder))
        builder.addInterceptor(Interceptor { chain ->
            val url = chain.request().url
            if (!url.host.endsWith(".example")) return@Interceptor chain.proceed(chain.request())
            val target = "$base/${url.host}${url.encodedPath}".toHttpUrl().newBuilder().encodedQuery(url.encodedQuery).build()
            chain.proceed(chain.request().newBuilder().url(target).build())
        })
        return builder.build()
    }

    private fun get(url: String) = client().newCall(Request.Builder().url(url).build()).execute()

    /** The end report of the request to path (the persist proxy's own pings may come in between). */
    private fun finishedFor(path: String): RequestFinishedInfo {
        while (true) {
            val info = finished.poll(5, TimeUnit.SECONDS)!!
            if (info.url.endsWith(path)) return info
        }
    }

    @Test
    fun aRequestGoesThroughTheEngineAndItsEndIsReported() {
        val response = get("$base/plain")

        assertEquals("hello", response.body!!.string())
        assertEquals(Protocol.QUIC, response.protocol)
        assertEquals("false", response.header("cronet_connect_type"))
        assertTrue(seen.single { it.path == "/plain" }.headers.getValue("x-traceid").startsWith("fn-"))
        val info = finishedFor("/plain")
        assertEquals(RequestFinishedInfo.SUCCEEDED, info.finishedReason)
        assertEquals(200, info.responseInfo.httpStatusCode)
        assertEquals("127.0.0.1:${server.address.port}", info.metrics.ip)
    }

    @Test
    fun whenTheEngineFailsTheRequestIsSentAgainThroughOkHttp() {
        val response = get("$base/flaky")

        assertEquals("hello", response.body!!.string())
        assertNull(response.header("cronet_connect_type"))
        // the engine's tries carried the trace id, the last request (OkHttp's) did not
        val tries = seen.filter { it.path == "/flaky" }
        assertTrue(tries.size > 1 && tries.dropLast(1).all { it.headers.containsKey("x-traceid") })
        assertTrue(!tries.last().headers.containsKey("x-traceid"))
        assertEquals(RequestFinishedInfo.FAILED, finishedFor("/flaky").finishedReason)
    }

    @Test
    fun hostsOfTheProxyTableGoThroughTheDispatchServerOthersDirect() {
        val initialised = CountDownLatch(1)
        FastNet.initPersist("app-key", "1.0", "hdid-1") { if (it == 3) initialised.countDown() }
        assertTrue(initialised.await(10, TimeUnit.SECONDS))
        assertTrue(seen.any { it.path == "/fc.vendor.example/commonconfig" && it.headers["host"] == "fc.vendor.example" })

        val listed = get("https://api.test.example/v1/items?id=3")
        assertEquals("dispatched api.test.example:443/v1/items?id=3", listed.body!!.string())
        assertEquals("true", listed.header("cronet_connect_type"))
        val dispatched = seen.last { it.path == "/dispatch.vendor.example/dispatch" }.headers
        assertTrue(dispatched.getValue("fast-net-ips").contains("\"proxys\""))
        assertTrue(dispatched.getValue("fast-net-hs").isNotEmpty())

        // a host matching the white-list pattern goes through dispatch too, a black-listed one does not
        assertEquals("dispatched img.test.example:443/a", get("https://img.test.example/a").body!!.string())
        assertEquals("direct /black.test.example/a", get("https://black.test.example/a").body!!.string())
        assertEquals("direct /api.other.example/a", get("https://api.other.example/a").body!!.string())
        // a failed dispatch is sent again through OkHttp, straight to the host
        val failed = get("https://fail.test.example/b")
        assertEquals("direct /fail.test.example/b", failed.body!!.string())
        assertNull(failed.header("cronet_connect_type"))
    }

    @Test
    fun theEngineLooksUpWhiteListedHostsThroughGslb() {
        HttpDnsService.getService().setExternalIpData(mapOf("ext.fastnet.test" to mapOf("wifi" to listOf("127.0.0.1"))))
        FastNet.updateGslbBlackWhiteList(null, listOf("fastnet.test"))

        val response = get("http://ext.fastnet.test:${server.address.port}/plain")

        assertEquals("hello", response.body!!.string())
        assertEquals("false", response.header("cronet_connect_type"))
    }

    companion object {
        private val finished = LinkedBlockingQueue<RequestFinishedInfo>()
        private val metrics = object : RequestFinishedInfo.Listener(Runnable::run) {
            override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
                finished += requestInfo
            }
        }
        private val proxys = """[{"host":"127.0.0.1","nettype":"all","hostv6":""}]"""
        private val CONFIG = """{"confTable":{"ver":1,"blackList":"black.test.example",
            "whiteList":{"domain":"*.test.example","groupId":2,"proxys":$proxys},
            "rt":[{"domain":"api.test.example,fail.test.example","groupId":1,"proxys":$proxys}]},
            "coreDomain":"api.test.example"}"""
    }
}
