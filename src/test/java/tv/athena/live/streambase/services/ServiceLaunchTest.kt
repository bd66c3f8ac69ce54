package tv.athena.live.streambase.services

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import app.text.SvcEvent
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.base.BaseService
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.base.OperationCallback
import tv.athena.live.streambase.services.base.UriOperation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Uint16
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A5: service RPC through ServiceManager: an operation is packed and sent, resent after each timeout
 * while its retry policy allows, and then failed; nothing is sent while the service is not ready.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceLaunchTest {

    private class CountingOperation : Operation() {
        val packs = CopyOnWriteArrayList<Long>()
        override fun packRequest(sink: Pack): Long {
            packs += System.nanoTime()
            sink.pushNoTag(byteArrayOf(1, 2, 3))
            return packs.size.toLong()
        }

        override fun processResponse(result_: Int, binder: Unpack) = Unit
        override fun channel() = Channel("1", "2")
        override fun type() = OperationType.Normal
        override fun getMax() = 9700
        override fun getMin() = 61
    }

    private class Recording : OperationCallback() {
        val failures = CopyOnWriteArrayList<LaunchFailure>()
        val latch = CountDownLatch(1)
        override fun onFailure(reason: LaunchFailure, message: String?) {
            failures += reason
            latch.countDown()
        }
    }

    private val stateBefore = BaseService.serviceState

    @Before
    fun start() = TestSvcChannel.appStart()

    @After
    fun reset() {
        BaseService.serviceState = stateBefore
    }

    private fun waitFor(callback: Recording) {
        val end = System.currentTimeMillis() + 5000
        while (callback.latch.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun aTimedOutOperationIsResentUntilItsRetriesRunOutThenFails() {
        BaseService.serviceState = 2
        val op = CountingOperation()
        val callback = Recording()
        ServiceManager.getInstance().executeOperation(op, callback, RetryPolicy(2, 100))
        waitFor(callback)
        assertEquals(listOf(LaunchFailure.RequestTimeout), callback.failures)
        assertEquals("first send and two retries", 3, op.packs.size)
        assertTrue("a retry is marked as such", op.isRetryExecute)
    }

    @Test
    fun theAnswerToAResentUriOperationReachesTheCaller() {
        val svc = TestSvcChannel().install()
        ServiceManager.getInstance().addUriServiceType(15065)
        try {
            val op = object : Operation(), UriOperation {
                override fun packRequest(sink: Pack) = 1L
                override fun processResponse(result_: Int, binder: Unpack) = Unit
                override fun channel() = Channel("1", "2")
                override fun type() = OperationType.Normal
                override fun getMax() = 9700
                override fun getMin() = 62
                override fun uriOpId() = 4242
            }
            op.setFinalSvcType(15065)
            val answers = CopyOnWriteArrayList<Int>()
            ServiceManager.getInstance().executeOperation(op, object : OperationCallback() {
                override fun onResponse(result: Int, res2: Int, un: Unpack?) {
                    answers += res2
                }
            }, RetryPolicy(2, 100))
            val end = System.currentTimeMillis() + 5000
            while (svc.requests.size < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
                Thread.sleep(5)
            }
            assertEquals("sent, timed out and resent", 2, svc.requests.size)

            val answer = SvcEvent.GroupInfo2()
            answer.role = 15065
            answer.notice = Pack().push(Uint32(11)).push(Uint32(4242)).push(Uint16(200)).pushNoTag(byteArrayOf(7)).toBytes()
            ServiceManager.getInstance().onChannelInfo(answer)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(-1), answers)
        } finally {
            ServiceManager.getInstance().removeUriServiceType(15065)
            svc.close()
        }
    }

    @Test
    fun nothingIsSentWhileTheServiceIsNotReady() {
        BaseService.serviceState = 0
        val op = CountingOperation()
        val callback = Recording()
        ServiceManager.getInstance().executeOperation(op, callback, RetryPolicy(3, 100))
        waitFor(callback)
        assertEquals(listOf(LaunchFailure.SvcUnReady), callback.failures)
        assertEquals(0, op.packs.size)
    }
}
