package tv.athena.live.utils

import app.host.ServiceLocator
import com.google.protobuf.nano.CodedInputByteBufferNano
import com.google.protobuf.nano.MessageNano
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.api.ILogDelegate
import tv.athena.live.streambase.api.IEnvApi
import tv.athena.live.streambase.api.ISMWellatoReportApi

/**
 * A21: request timing reaches the return-code reporter under "appId/android/RequestClass", and
 * AthLiveLog hands its lines to the host's delegate with the "AthLive " prefix.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MethodReportTest {

    class PingReq : MessageNano() {
        override fun mergeFrom(input: CodedInputByteBufferNano): MessageNano = this
    }

    class Code { @JvmField var code = 7 }

    class PingResp : MessageNano() {
        @JvmField var baseResp: Code? = Code()
        override fun mergeFrom(input: CodedInputByteBufferNano): MessageNano = this
    }

    private val reports = mutableListOf<Pair<String, String?>>()

    private fun registerFakes() {
        ServiceLocator.register(IEnvApi::class.java) {
            object : IEnvApi { override fun getAppId() = "123" }
        }
        ServiceLocator.register(ISMWellatoReportApi::class.java) {
            object : ISMWellatoReportApi {
                override fun reportReturnCode(scode: Int, uri: String, time: Long, code: String?, extra: HashMap<String, String>?) {
                    assertEquals(WellatoMethodReporter.REPORT_CODE, scode)
                    assertTrue(time >= 0)
                    reports += uri to code
                }
            }
        }
    }

    @Test
    fun responseAndTimeoutAreReportedOnlyAfterASend() {
        registerFakes()
        WellatoMethodReporter.reportMethodCall(MethodFunction.ProcessTimeOut(PingResp()))
        assertTrue(reports.isEmpty())

        WellatoMethodReporter.reportMethodCall(MethodFunction.SendRequest(PingReq()))
        WellatoMethodReporter.reportMethodCall(MethodFunction.ProcessResponse(PingReq(), PingResp()))
        WellatoMethodReporter.reportMethodCall(MethodFunction.ProcessTimeOut(PingReq()))

        assertEquals(listOf("123/android/PingReq" to "7", "123/android/PingReq" to WellatoMethodReporter.TIMEOUT_TAG), reports)
    }

    @Test
    fun logLinesGoToTheDelegateWithThePrefix() {
        val lines = mutableListOf<String>()
        AthLiveLog.setDelegate(object : ILogDelegate {
            override fun v(tag: String, msg: String) { lines += "V $tag $msg" }
            override fun v(tag: String, format: String, vararg args: Any) { lines += "V $tag $format" }
            override fun d(tag: String, msg: String) { lines += "D $tag $msg" }
            override fun d(tag: String, msg: String, throwable: Throwable) { lines += "D $tag $msg" }
            override fun d(tag: String, format: String, vararg args: Any) { lines += "D $tag $format" }
            override fun i(tag: String, msg: String) { lines += "I $tag $msg" }
            override fun i(tag: String, format: String, vararg args: Any) { lines += "I $tag $format" }
            override fun w(tag: String, msg: String) { lines += "W $tag $msg" }
            override fun w(tag: String, format: String, vararg args: Any) { lines += "W $tag $format" }
            override fun e(tag: String, msg: String, throwable: Throwable) { lines += "E $tag $msg" }
            override fun e(tag: String, format: String, vararg args: Any) { lines += "E $tag $format" }
        })
        try {
            AthLiveLog.info("Kit", "joined")
            AthLiveLog.warn("Kit", "slow")
            AthLiveLog.verboseFormat("Raw", "n=%d", 1)
        } finally {
            AthLiveLog.setDelegate(null)
        }
        assertEquals(listOf("I AthLive Kit joined", "W AthLive Kit @warn slow", "V Raw n=%d"), lines)
    }
}
