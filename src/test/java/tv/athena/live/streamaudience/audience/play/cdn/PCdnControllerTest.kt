package tv.athena.live.streamaudience.audience.play.cdn

import android.app.Application
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import systemconfig.SystemConfigParser
import tv.athena.live.streamaudience.model.PCdnInfo
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamPcdnMgr
import tv.athena.live.streambase.services.TestSvcChannel
import tv.athena.live.streambase.services.base.LaunchFailure
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A10: the PCDN controller asks the service for a PCDN line for the playing CDN url once the
 * system config switches PCDN on, hands the answer to the player, and retries when the channel
 * says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PCdnControllerTest {

    private val svc = TestSvcChannel()
    private val channel = Channel("100", "200")
    private val states = CopyOnWriteArrayList<PCdnState>()
    private val received = CopyOnWriteArrayList<PCdnInfo?>()
    private val failures = CopyOnWriteArrayList<LaunchFailure?>()
    private var retries = 0
    private lateinit var controller: PCdnController

    private fun start(usePCdn: Boolean, queryTimeoutSec: Int) {
        TestSvcChannel.appStart()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, usePCdn)
        svc.install()
        SystemConfigParser.parseSystemParamConfig("""{"sysparam":{"pcdn_swicth":1,
            "pcdn_addr_query_base_wait_time":0,"pcdn_addr_query_random_wait_time":0,
            "pcdn_addr_query_timeout":$queryTimeoutSec,"pcdn_addr_query_timeout_random_ms":0,
            "pcdn_addr_query_total_try":0}}""")
        controller = PCdnController(channel)
        controller.listener = object : PCdnController.PCdnInfoListener {
            override fun onPCdnInfoReceived(type: Int, result: Int, sourceUrl: String?, pCdnInfo: PCdnInfo?) {
                received += pCdnInfo
            }

            override fun onPCdnStateChanged(state: PCdnState) {
                states += state
            }

            override fun onRetryRequested() {
                retries++
            }

            override fun onPCdnRequestFailed(type: Int, failure: LaunchFailure?) {
                failures += failure
            }
        }
    }

    @After
    fun stop() {
        controller.destroy()
        svc.close()
        SystemConfigParser.parseSystemParamConfig("""{"sysparam":{"pcdn_swicth":0}}""")
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    private fun pcdnQueries() = svc.sent().filter { it.max == 9701 && it.min == 1379 }

    @Test
    fun theControllerAsksForAPCdnLineAndHandsItsUrlsToThePlayer() {
        start(usePCdn = true, queryTimeoutSec = 5)
        // as the CDN player starts it: uid, channel, line, playing url, normal mode
        controller.startPCdnTask(7L, channel, 2, "http://cdn.example/live/a.flv", PCdnController.MODE_NORMAL)
        waitUntil { pcdnQueries().isNotEmpty() }

        val query = pcdnQueries().single()
        val request = MessageNano.mergeFrom(StreamPcdnMgr.GetPCDNLineInfoReq(), query.body)
        assertEquals("http://cdn.example/live/a.flv", request.streamId)
        assertEquals(2, request.bizType)
        assertEquals("100", request.commonInfo.topStr)

        val answer = StreamPcdnMgr.GetPCDNLineInfoResp()
        answer.lineInfo = StreamPcdnMgr.PCDNLineInfo()
        answer.lineInfo.urls = arrayOf("http://pcdn.example/live/a.flv")
        answer.lineInfo.weight = 11
        svc.answer(query, 1380, MessageNano.toByteArray(answer))
        waitUntil { received.isNotEmpty() }

        assertEquals(listOf("http://pcdn.example/live/a.flv"), received.single()!!.pcdnUrlList)
        assertEquals(11, received.single()!!.pcdnId)
        assertEquals(listOf(PCdnState.PCDN_WAITING, PCdnState.PCDN_REQUEST_SEND, PCdnState.PCDN_REQUEST_SUCCESS), states)
    }

    @Test
    fun anUnansweredQueryFailsAndLeavesTheControllerIdle() {
        start(usePCdn = true, queryTimeoutSec = 0)
        controller.startPCdnTask(7L, channel, 2, "http://cdn.example/live/a.flv", PCdnController.MODE_NORMAL)
        waitUntil { failures.isNotEmpty() }

        assertEquals(listOf(LaunchFailure.RequestTimeout), failures)
        assertEquals(PCdnState.PCDN_IDLE, controller.state)
        assertEquals(listOf(PCdnState.PCDN_WAITING, PCdnState.PCDN_REQUEST_SEND, PCdnState.PCDN_REQUEST_FAIL,
            PCdnState.PCDN_IDLE), states)
    }

    @Test
    fun withTheLocalSwitchOffNothingIsAsked() {
        start(usePCdn = false, queryTimeoutSec = 5)
        controller.startPCdnTask(7L, channel, 2, "http://cdn.example/live/a.flv", PCdnController.MODE_NORMAL)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
        assertTrue(states.isEmpty())
        assertTrue(pcdnQueries().isEmpty())
    }

    @Test
    fun aSwitchNoticeForThisChannelAsksForARetryOnlyWhileIdle() {
        start(usePCdn = true, queryTimeoutSec = 5)
        fun notice(top: String, sub: String): ByteArray {
            val message = StreamCliMsg2CThunder.ChannelSwitchPcndNotifyMessage()
            message.targetChannel = top
            message.reason = sub
            return MessageNano.toByteArray(message)
        }

        svc.broadcast(Env.portSecondary, 9701, 12, notice("300", "400"))
        assertEquals("another channel's notice", 0, retries)
        svc.broadcast(Env.portSecondary, 9701, 12, notice("100", "200"))
        assertEquals(1, retries)
        controller.updatePCdnState(PCdnState.PCDN_WAITING)
        svc.broadcast(Env.portSecondary, 9701, 12, notice("100", "200"))
        assertEquals("a task is already waiting", 1, retries)
    }
}
