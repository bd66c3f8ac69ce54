package tv.athena.live.pbcommon.api

import android.app.Application
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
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
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.model.AppIdSet
import tv.athena.live.streambase.model.AppNames
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.services.TestSvcChannel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * A20: the PB request interfaces, made by RequestFactory, send their request to the service and
 * type named by their annotations and hand back the decoded answer; their unicasts are heard the
 * same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PbRequestApiTest {

    private val svc = TestSvcChannel()
    /** The service the live-info and notify APIs (60035) talk to in the current environment. */
    private val service get() = ServiceEnvHolder.currentServiceEnv.mapServiceType(60035)

    @Before
    fun start() {
        svc.install()
        Env.getInstance().init(RuntimeEnvironment.getApplication(), AppNames("app", "biz"), "1.0", "1.0",
            AppIdSet(1, 2), 0L, false, CompatParam(), false, false, false)
    }

    @After
    fun stop() = svc.close()

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun aRequestGoesToItsServiceAndItsAnswerComesBackDecoded() {
        val answers = CopyOnWriteArrayList<Lpfm2ClientLiveinfo.LivePopoutQueryResp?>()
        RequestFactory.create(ILiveInfoRequestApi::class.java)
            .checkPopState(Lpfm2ClientLiveinfo.LivePopoutQueryReq())
            .enqueue(object : PbCallback<Lpfm2ClientLiveinfo.LivePopoutQueryResp> {
                override fun onSuccess(body: SuccessBody<Lpfm2ClientLiveinfo.LivePopoutQueryResp>) {
                    answers += body.rsp
                }

                override fun onFailure(body: FailureBody) = Unit
            })
        waitUntil { svc.sent().any { it.max == 2022 && it.min == 1 } }
        val sent = svc.last(2022, 1)
        assertEquals(service, sent.svcType)

        val answer = Lpfm2ClientLiveinfo.LivePopoutQueryResp()
        answer.isPopout = true
        svc.answer(sent, 2, MessageNano.toByteArray(answer))
        waitUntil { answers.isNotEmpty() }
        assertTrue(answers.single()!!.isPopout)
    }

    @Test
    fun aUnicastReachesItsSubscriberUntilUnsubscribed() {
        val heard = CopyOnWriteArrayList<Lpfm2ClientNotify.TitleCheckResultUnicast?>()
        val unicast = RequestFactory.create(INotifyRequestApi::class.java).titleCheckResultUnicast()
        val key = unicast.register(object : BroadcastCallback<Lpfm2ClientNotify.TitleCheckResultUnicast> {
            override fun onSuccess(body: SuccessBody<Lpfm2ClientNotify.TitleCheckResultUnicast>) {
                heard += body.rsp
            }
        })
        svc.broadcast(service, 1023, 1002, ByteArray(0))
        assertTrue("another unicast of the service", heard.isEmpty())
        svc.broadcast(service, 1023, 1001, ByteArray(0))
        assertEquals(1, heard.size)

        unicast.unregister(key)
        svc.broadcast(service, 1023, 1001, ByteArray(0))
        assertEquals(1, heard.size)
    }
}
