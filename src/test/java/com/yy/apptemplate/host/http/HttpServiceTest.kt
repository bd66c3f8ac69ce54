package com.yy.apptemplate.host.http

import com.sun.net.httpserver.HttpServer
import kmp.athena.api.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

class Named { var name: String? = null }

private fun <T> ApiResult<T>.valueOrFail(): T = getOrNull() ?: throw AssertionError(toString())

/** H3: HttpServiceImpl's get, post and upload reach the server (domains replaced, common params sent) and come back as ApiResult. */
@RunWith(RobolectricTestRunner::class)
class HttpServiceTest {
    private val seen = mutableListOf<String>()
    private lateinit var server: HttpServer
    private var before: String? = null

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                val body = exchange.requestBody.readBytes().decodeToString()
                synchronized(seen) {
                    seen += "${exchange.requestMethod} ${exchange.requestURI} hostId=${exchange.requestHeaders.getFirst("hostId")} $body"
                }
                val (code, answer) = when (exchange.requestURI.path) {
                    "/yuyin-api.beta.example/user" -> 200 to """{"name":"amy"}"""
                    "/files.example/upload" -> 200 to "stored"
                    "/files.example/full" -> 507 to "no room"
                    else -> 200 to """{"name":"${body.length}"}"""
                }
                val bytes = answer.toByteArray()
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        }
        server.start()
        before = System.setProperty(ExampleHostRedirect.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        if (before == null) System.clearProperty(ExampleHostRedirect.PROPERTY)
        else System.setProperty(ExampleHostRedirect.PROPERTY, before!!)
    }

    @Test
    fun getPostAndUploadComeBackAsResults() = runBlocking {
        val got = HttpServiceImpl.getCustom("https://api.beta.example/user", mapOf("id" to 7), Named::class.java)
        assertEquals("amy", got.valueOrFail().name)
        val posted = HttpServiceImpl.postObject("https://svc.example/echo", mapOf("a" to 1), Named::class.java)
        assertEquals("7", posted.valueOrFail().name)
        val uploaded = HttpServiceImpl.uploadFile("https://files.example/upload", "file", "a.txt",
            "hello".toByteArray().toRequestBody(), mapOf("uid" to "9")) { it }
        assertEquals(ApiResult.Success("stored"), uploaded)
        val full = HttpServiceImpl.uploadFile("https://files.example/full", "file", "a.txt",
            "hello".toByteArray().toRequestBody(), null) { it }
        assertEquals(507, (full as ApiResult.Failure).errorCode)

        val requests = synchronized(seen) { seen.toList() }
        assertTrue(requests.toString(), requests[0].startsWith("GET /yuyin-api.beta.example/user?id=7 hostId="))
        assertTrue(requests.toString(), !requests[0].contains("hostId=null"))
        assertTrue(requests.toString(), requests[1].startsWith("POST /svc.example/echo") && requests[1].endsWith("{\"a\":1}"))
        assertTrue(requests.toString(), "name=\"uid\"" in requests[2] && "hello" in requests[2])
    }
}
