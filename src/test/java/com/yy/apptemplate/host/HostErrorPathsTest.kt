package com.yy.apptemplate.host

import ads.reward.ErrorInfo
import ads.reward.LoadCallback
import ads.reward.PayCallbackBean
import ads.reward.PayService
import ads.reward.PurchaseResult
import android.app.Activity
import app.galvilio.GalvilioCache
import app.host.ServiceLocator
import app.velsarix.CalteNiaPluginManager
import com.renvaza.Hydra
import com.yy.apptemplate.galvilio.configServer
import com.yy.apptemplate.galvilio.forgetGalvilios
import com.yy.apptemplate.galvilio.signalChannelUp
import com.yy.apptemplate.host.http.HttpServiceImpl
import com.yy.apptemplate.host.http.Named
import com.yy.apptemplate.host.protocol.Answer
import com.yy.apptemplate.host.protocol.Ask
import com.yy.apptemplate.host.protocol.EntServer
import com.yy.apptemplate.host.protocol.awaitOnLooper
import com.yy.yyvoicetool.BoundServicesRule
import functions.Block3
import h4.ProtocolService
import kmp.athena.api.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import com.yy.apptemplate.host.pay.RiskVerificationImpl
import java.net.ServerSocket
import java.net.InetSocketAddress
import com.sun.net.httpserver.HttpServer

/** The error paths the host's services rest on: retries that run out, requests that fail or get no answer, refused payments. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HostErrorPathsTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val stops = mutableListOf<() -> Unit>()

    @After
    fun tearDown() {
        stops.forEach { it() }
        forgetGalvilios()
        Hydra.logout()
    }

    private fun started(server: EntServer) = server.start().also { stops += { it.stop() } }

    @Test
    fun remoteConfigRetriesThreeTimesThenGivesUpUntilTheNextCall() {
        val server = started(configServer(mapOf("yyvoicetool-launch" to mapOf("theme" to "dark"))))
        server.status = 503
        forgetGalvilios()
        signalChannelUp()
        val galvilio = GalvilioCache["yyvoicetool-launch"]

        assertNull(awaitOnLooper { galvilio.loadString("theme") })
        assertEquals(3, server.received.size)

        server.status = 200
        assertEquals("dark", awaitOnLooper { galvilio.loadString("theme") })
    }

    @Test
    fun protocolRequestWithoutAnswerTimesOut() {
        started(EntServer { null })
        signalChannelUp()
        val result = awaitOnLooper { ServiceLocator.get(ProtocolService::class.java).sendRequest(Ask(), Answer::class.java) }
        assertEquals("request timeout", (result as ApiResult.Failure).errorMsg)
    }

    @Test
    fun httpFailuresComeBackAsFailureResults() = runBlocking {
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = HttpServiceImpl.getText("http://127.0.0.1:$closedPort/x", null, null) as ApiResult.Failure
        assertEquals(-1, refused.errorCode)
        assertTrue(refused.throwable is java.io.IOException)

        val badUrl = HttpServiceImpl.getText("not a url", null, null) as ApiResult.Failure
        assertEquals("请求失败: 参数错误", badUrl.errorMsg)

        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.use { ex -> "not json".toByteArray().let { b -> ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.write(b) } } }
            start()
        }
        stops += { site.stop(0) }
        val unparsable = HttpServiceImpl.getCustom("http://127.0.0.1:${site.address.port}/y", null, Named::class.java)
        assertEquals("解析失败", (unparsable as ApiResult.Failure).errorMsg)
    }

    @Test
    fun unsupportedPayTypeAndMalformedRiskChallengeReachTheCaller() {
        CalteNiaPluginManager.onInitialized()
        val pay = ServiceLocator.get(PayService::class.java)
        stops += { pay.destroy() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = mutableListOf<String>()
        pay.requestPay(activity, "Card", "App", "gold-6", "{}", object : LoadCallback<PurchaseResult> {
            override fun onSuccess(data: PurchaseResult, payBean: PayCallbackBean?) { heard += "paid" }
            override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "error $errorCode" }
            override fun onResult(error: ErrorInfo?, info: PayCallbackBean?) { heard += "result ${error?.code} ${error?.msg}" }
            override fun onFinish() { heard += "start" }
        })
        assertEquals(listOf("result -1 unsupported payType"), heard)

        RiskVerificationImpl().showVerifyView(activity, "not a challenge", Block3<String, String, Int, Unit> { result, state, code ->
            heard += "risk '$result' '$state' $code"
        })
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("risk '' '' -3", heard.last())
    }
}
