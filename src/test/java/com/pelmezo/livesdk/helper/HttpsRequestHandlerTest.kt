package com.pelmezo.livesdk.helper

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T10: the HTTPS helper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpsRequestHandlerTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers with the body it was sent.
        server.createContext("/config") { ex ->
            val body = ex.requestBody.readBytes()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/missing") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        ThunderNative.lastUrl = null
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun awaitResponse(url: String) {
        val end = System.currentTimeMillis() + 5000
        while (ThunderNative.lastUrl != url && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(url, ThunderNative.lastUrl)
    }

    @Test
    fun requestHandsTheTextBodyToTheEngine() {
        val url = "$base/config"
        HttpsRequestHandler().request(url, 7, "POST", "{\"cpu\":\n1}", HashMap())
        awaitResponse(url)
        // Lines are joined without their terminators.
        assertEquals("{\"cpu\":1}", ThunderNative.lastText)
        assertEquals(200, ThunderNative.lastStatus)
        assertEquals(7, ThunderNative.lastTarget)
    }

    @Test
    fun aFailedStatusIsReportedWithAnEmptyBody() {
        val url = "$base/missing"
        HttpsRequestHandler().request(url, 3, "GET", null, HashMap())
        awaitResponse(url)
        assertEquals("", ThunderNative.lastText)
        assertEquals(404, ThunderNative.lastStatus)
    }
}
