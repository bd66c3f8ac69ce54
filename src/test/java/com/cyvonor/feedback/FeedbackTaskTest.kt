package com.cyvonor.feedback

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.cyvonor.feedback.impl.FeedBackHandler
import com.cyvonor.feedback.impl.IFeedBackReportService
import com.cyvonor.feedback.impl.NetworkClient
import com.cyvonor.feedback.impl.ReportCallback
import com.renvaza.Data
import com.renvaza.Hydra
import com.renvaza.Message
import com.renvaza.Token
import com.renvaza._internal.HydraJNIProxy
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.host.ServiceLocator
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import vendor.VendorServiceRegistry
import appcontext.AppContextHolder
import com.sun.net.httpserver.HttpServer
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.feedback.FeedbackServiceImpl
import com.yy.yyvoicetool.PlatformProvider
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * V2 and V3: the signalling client connects and logs in; a report-task push for this app, arriving
 * through it, makes the feedback service fetch the user's log tasks and upload the due one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val posted = mutableListOf<Pair<String, Map<String, String>>>()
    private val sent = mutableListOf<List<Any?>>()

    private val server = object : NetworkClient {
        override fun post(url: String, params: Map<String, String>, callback: NetworkClient.ResponseCallback) {
            posted += url to params
            if (url.endsWith("/getMyLogTasks")) {
                val task = JSONObject().put("taskId", 77).put("appId", "voice").put("taskName", "logs").put("uid", 42)
                    .put("validTimeEnd", System.currentTimeMillis() + 60_000).put("status", 1)
                    .put("fileUrls", "a.log,b.log").put("logTimeStart", 1000).put("logTimeEnd", 2000)
                callback.onSuccess(JSONObject().put("code", 0).put("data", JSONArray().put(task)).toString())
            } else {
                callback.onSuccess(JSONObject().put("code", 200).toString())
            }
        }
    }

    private val uploader = object : FeedBackHandler {
        override fun sendFeedback(
            appId: String, uid: Long, taskId: Long, isTestEnv: Boolean, feedbackMsg: String,
            photoPathList: List<String>, guid: String, contact: String, marketChannel: String, yyno: String,
            uploadFiles: List<String>?, feedBackResult: ReportCallback, logTimeStart: Long, logTimeEnd: Long
        ) {
            sent += listOf(appId, uid, taskId, feedbackMsg, uploadFiles, logTimeStart, logTimeEnd)
            feedBackResult.onFinish()
        }
    }

    private fun push(appId: String, uid: Long): Message {
        val id = appId.toByteArray()
        val body = ByteBuffer.allocate(10 + 2 + id.size + 8).order(ByteOrder.LITTLE_ENDIAN)
        body.position(10)
        body.putShort(id.size.toShort()).put(id).putLong(uid)
        return Message(Data(body.array()))
    }

    private fun logIn() {
        Hydra.initSvc(app, "gslb", "1.0", Hydra.SvcInitExtendParam().apply { appFaction = 1 })
        val loggedIn = CountDownLatch(1)
        Hydra.login(42, Token("t".toByteArray()), object : Hydra.Completion {
            override fun onFailed(errCode: com.renvaza.Code) {}
            override fun onSuccess() = loggedIn.countDown()
        })
        loggedIn.await(5, TimeUnit.SECONDS)
        assertEquals(Hydra.State.LoggedIn, Hydra.getState())
    }

    @Test
    fun pushedReportTaskIsFetchedAndUploaded() {
        logIn()

        VendorServiceRegistry.register()
        val service = ServiceLocator.getService(IFeedBackReportService::class.java)!!
        val config = FeedBackConfig(true, "voice", 42, "official", "hd", server)
        config.setFeedBackHandler(uploader)
        service.initialize(app, config)
        service.start()

        HydraJNIProxy.deliver("svc", 60122, push("other-app", 42))
        assertEquals(0, posted.size)
        HydraJNIProxy.deliver("svc", 60122, push("voice", 42))

        assertEquals(listOf("voice", 42L, 77L, "77-logs", listOf("a.log", "b.log"), 1000L, 2000L), sent.single())
        assertEquals(listOf("https://feedback-test.example/task/getMyLogTasks", "https://feedback-test.example/task/setMyLogTaskStatus"),
            posted.map { it.first })
    }

    /** V2 as the app starts it: the host's feedback service starts the report service, whose task fetch goes out on the host's HTTP client. */
    @Test
    fun aPushMakesTheHostsClientFetchTheTasks() {
        val asked = CopyOnWriteArrayList<String>()
        val feedbackServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.use {
                    asked += exchange.requestURI.path
                    val answer = JSONObject().put("code", 0).put("data", JSONArray()).toString().toByteArray()
                    exchange.sendResponseHeaders(200, answer.size.toLong())
                    exchange.responseBody.write(answer)
                }
            }
            start()
        }
        val hostsBefore = System.setProperty("example.hosts.url", "http://127.0.0.1:${feedbackServer.address.port}")
        try {
            logIn()
            AppContextHolder.setApplication(app)
            HostInjects.register(PlatformProvider())
            VendorServiceRegistry.register()
            FeedbackServiceImpl.init(app)

            // the app is not in the test environment: the production feedback service pushes
            HydraJNIProxy.deliver("svc", 10744, push("sample-app-android", 0))
            val end = System.currentTimeMillis() + 10_000
            while (asked.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
            assertEquals(listOf("/feedback.example/task/getMyLogTasks"), asked)
        } finally {
            feedbackServer.stop(0)
            if (hostsBefore == null) System.clearProperty("example.hosts.url") else System.setProperty("example.hosts.url", hostsBefore)
        }
    }
}
