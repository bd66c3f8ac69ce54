package tv.athena.live.streambase.signal

import android.app.Application
import app.text.ProtocolRequests
import com.bratevik.api.base.ProtoRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.services.TestSvcChannel
import tv.athena.live.streambase.services.base.BaseService

/**
 * A4: SignalManager starts the protocol SDK, becomes ready when the service channel does, and
 * subscribes the channel's broadcast groups (requests on the protocol manager's service channel).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalManagerTest {

    private val svc = TestSvcChannel()
    private val protoMgr = svc.protoMgr
    private val sent = svc.requests
    private var ready = 0
    private var wasReady = false

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        TestSvcChannel.appStart()
        Env.getInstance().init(app, AppNames("app", "biz"), "1.0", "1.0", AppIdSet(1, 2), 0L, false,
            CompatParam(), false, false, false)
        svc.install()
        BaseService.serviceState = 0
        // the app's channel may have got ready in an earlier test
        wasReady = SignalManager.INSTANCE.isServiceReady
        SignalManager.INSTANCE.onStateChanged(1)
        SignalManager.INSTANCE.setEventListener(object : SignalEventListener {
            override fun onSvcReady() {
                ready++
            }

            override fun onLogin() = Unit
        })
        SignalManager.INSTANCE.init(app, YLKInitParams(app, 1, 0, false, "app", "biz", "1.0", CompatParam()))
    }

    /** Gives the engine its listener and the signal state back. */
    @After
    fun stop() {
        svc.close()
        SignalManager.INSTANCE.setEventListener(YLKEngine.getInstance())
        SignalManager::class.java.getDeclaredField("serviceReady").apply { isAccessible = true }.set(SignalManager.INSTANCE, wasReady)
    }

    private fun appIdsOf(request: ProtoRequest): IntArray = when (request) {
        is ProtocolRequests.AppIdListRequest -> request.appIds
        is ProtocolRequests.AppIdSyncRequest -> request.appIds
        else -> throw AssertionError("unexpected request $request")
    }

    @Test
    fun theServiceChannelGettingReadyRegistersTheServiceAppId() {
        assertTrue(Env.getInstance().hasInitSignal())
        assertTrue(protoMgr.isInited!!)
        assertFalse("no channel is ready before the SDK says so", SignalManager.INSTANCE.isServiceReady)

        SignalManager.INSTANCE.onStateChanged(2)

        assertTrue(SignalManager.INSTANCE.isServiceReady)
        assertEquals(1, ready)
        val register = sent.single()
        assertTrue(register is ProtocolRequests.AppIdListRequest)
        assertArrayEquals(intArrayOf(Env.portSecondary), appIdsOf(register))

        SignalManager.INSTANCE.onStateChanged(1)
        assertFalse(SignalManager.INSTANCE.isServiceReady)
        assertEquals("losing the channel tells no one", 1, ready)
    }

    @Test
    fun broadcastGroupsAreSubscribedThenSyncedOffOnce() {
        SignalManager.INSTANCE.subscribeBroadcastGroup(null)
        assertTrue(sent.isEmpty())

        SignalManager.INSTANCE.subscribeBroadcastGroup(Channel("100", "200"))
        val groups = intArrayOf(Env.portSecondary, Env.portMedia, Env.portRelay)
        assertTrue(sent.single() is ProtocolRequests.AppIdListRequest)
        assertArrayEquals(groups, appIdsOf(sent.single()))

        SignalManager.INSTANCE.unSubscribeBroadcastGroup()
        SignalManager.INSTANCE.unSubscribeBroadcastGroup()
        assertEquals("the second call has nothing left to sync off", 2, sent.size)
        assertTrue(sent[1] is ProtocolRequests.AppIdSyncRequest)
        assertArrayEquals(groups, appIdsOf(sent[1]))
    }
}
