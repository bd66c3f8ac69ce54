package tv.athena.easysignal

import android.app.Application
import android.os.Looper
import app.host.ServiceLocator
import app.text.ProtocolRequests
import app.text.SvcEvent
import com.bratevik.api.IProtoMgr
import com.bratevik.api.base.ProtoResponse
import com.bratevik.outlet.ProtoMgr
import com.bratevik.svc.SvcHttpHandler
import config.ProtoConfig.AppInfo2
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SvcRouterStandIn
import tv.athena.easysignal.strategy.DefaultRetryStrategy

/** T7: the signal launcher sends a request through the protocol manager and matches its answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalLauncherTest {

    private val router = SvcRouterStandIn()
    private val mgr = ProtoMgr()

    private class Result : JobCallback<ProtoResponse> {
        val future = CompletableFuture<Any>()
        override fun onSuccess(resp: ProtoResponse) {
            future.complete(resp)
        }

        override fun onFailure(code: Int, desc: String?) {
            future.complete("$code $desc")
        }
    }

    @Before
    fun setUp() {
        router.start()
        mgr.init(RuntimeEnvironment.getApplication(), AppInfo2().apply { appName = "demo"; appVersion = "1.0"; libPath = "" })
        ServiceLocator.register(IProtoMgr::class.java) { mgr }
        mgr.svc.updateConfig(arrayListOf("5|*"), 3.0)
    }

    @After
    fun tearDown() {
        SvcHttpHandler.setPassport(null)
        mgr.deInit()
        router.stop()
    }

    private fun serviceData(data: ByteArray) =
        ProtocolRequests.ServiceDataRequest(5, 11L, 22L, data, ByteArray(0), 0L, "11|22".toByteArray())

    @Test
    fun requestIsAnsweredThroughItsCallback() {
        SvcHttpHandler.setPassport("passport".toByteArray())
        val launcher = SignalLauncher()
        val result = Result()

        launcher.sendRequestWithResponse(JobRequest(serviceData(byteArrayOf(4, 5))), 1, result)

        val answer = result.future.get(10, TimeUnit.SECONDS) as SvcEvent.GroupInfo2
        assertEquals(5, answer.role)
        assertArrayEquals(byteArrayOf(4, 5), answer.notice)
        launcher.destroy()
    }

    @Test
    fun unansweredRequestIsRetriedThenFails() {
        // Without credentials the router refuses; the request then goes to the channel, which the
        // stand-in library never answers.
        val launcher = SignalLauncher()
        val result = Result()

        launcher.sendRequestWithResponse(
            JobRequest(serviceData(byteArrayOf(1)), DefaultRetryStrategy(timeoutMs = 1000L, maxRetries = 1)), 1, result)

        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (!result.future.isDone && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertEquals("-1 timeout", result.future.getNow(null))
        // the first send and the one retry both went out
        assertEquals(2, router.calls.size)
        launcher.destroy()
    }
}
