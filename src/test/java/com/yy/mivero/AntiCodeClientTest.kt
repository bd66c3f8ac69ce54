package com.yy.mivero

import android.app.Application
import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import proto.AntiCodeProto

/** N11: the anti-fraud code is asked of the risk proxy (here on 127.0.0.1) and kept for the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AntiCodeClientTest {
    private var status = 200
    private val functions = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/risk-proxy.example/") { exchange ->
            exchange.use {
                functions += exchange.requestHeaders.getFirst("FunctionName")
                val request = AntiCodeProto.AntiGetSdkCodeReq()
                request.mergeFrom(CodedInputByteBufferNano.newInstance(exchange.requestBody.readBytes()))
                // the code the proxy hands out: the request's signature, reversed
                val answer = MessageNano.toByteArray(AntiCodeProto.AntiGetSdkCodeRsp().apply {
                    payload = request.signature.reversed().toByteArray()
                })
                exchange.sendResponseHeaders(status, answer.size.toLong())
                exchange.responseBody.write(answer)
            }
        }
        start()
        System.setProperty("example.hosts.url", "http://127.0.0.1:${address.port}")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("example.hosts.url")
    }

    /** Runs one request and tells whether the listener heard success. */
    private fun request(): Boolean {
        val done = CountDownLatch(1)
        var succeeded = false
        AntiCodeClient.setListener(object : AntiCodeClient.AntiCodeListener {
            override fun onRequestStart() {}
            override fun onRequestFailed() = done.countDown()
            override fun onRequestSuccess() {
                succeeded = true
                done.countDown()
            }
        })
        AntiCodeClient.requestAntiCodeAsync()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return succeeded
    }

    @Test
    fun theProxysCodeIsKept() {
        assertTrue(request())
        assertEquals(listOf("AntiGetSdkCodeReq"), functions)
        val code = String(AntiCodeClient.getCode())
        assertEquals(36, code.length) // a reversed UUID
        assertTrue(AntiCodeClient.getCostMillis() >= 0)
    }

    @Test
    fun aProxyErrorLeavesNoCode() {
        status = 500
        assertTrue(!request())
        assertNull(AntiCodeClient.getCode())
    }
}
