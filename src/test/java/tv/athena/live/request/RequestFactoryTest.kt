package tv.athena.live.request

import android.app.Application
import android.os.Looper
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.athena.live.LiveFixture
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.request.meta.OldPbServiceMeta
import tv.athena.live.request.meta.RetryStrategy
import tv.athena.live.streambase.services.ServiceManager

/** R20: a PB request made through RequestFactory reaches its service and its answer comes back decoded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestFactoryTest {

    private val server = LiveFixture.server

    @Before
    fun setUp() {
        LiveFixture.platform()
    }

    private fun <T : com.google.protobuf.nano.MessageNano> answerOf(call: Call<T>): Any = LiveFixture.await("the answer") { done ->
        call.enqueue(object : PbCallback<T> {
            override fun onSuccess(response: SuccessBody<T>) = done(response.rsp!!)
            override fun onFailure(failureBody: FailureBody) = done(failureBody)
        })
    }

    @Test
    fun startLiveIsAnsweredByTheLiveService() {
        val api = RequestFactory.create(IStartLiveRequestApi::class.java)
        val answer = answerOf(api.startLive(Lpfm2ClientLivepublish.StartLiveReq().apply { title = "1101"; category = "1102" }))
            as Lpfm2ClientLivepublish.StartLiveResp

        assertEquals(0, answer.baseResp.errorCode)
        assertEquals(server.lives.values.single { it.sid == "1101" }.liveId, answer.pushUrl)
        assertEquals("svc 1018/1", server.requests.last())
    }

    @Test
    fun theRequestApiAnswersObjectMethodsWithoutARequest() {
        val api = RequestFactory.create(IStartLiveRequestApi::class.java)
        assertTrue(setOf(api).contains(api))
        assertTrue(api.toString().isNotEmpty())
    }

    @Test
    fun aRequestNoServiceAnswersFailsWithItsNumbersAfterTheTimeout() {
        val api = RequestFactory.create(IStartLiveRequestApi::class.java)
        var answer: Any? = null
        api.editLiveChannelInfo(Lpfm2ClientLivepublish.EditLiveChannelInfoReq()).enqueue(object : PbCallback<Lpfm2ClientLivepublish.EditLiveChannelInfoResp> {
            override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>) { answer = response }
            override fun onFailure(failureBody: FailureBody) { answer = failureBody }
        })
        LiveFixture.waitFor("the request is out") { "svc 1018/7" in server.requests }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        val failure = answer as FailureBody
        assertEquals(-100, failure.errorCode)
        assertEquals(1018 to 7, failure.max to failure.min)
    }

    @OldPbServiceMeta(max = 1018, min = 99, uriOpId = 4242)
    interface IUriRequestApi : IRequestApi {
        @RetryStrategy.CustomRetry(retryRange = [1000L])
        fun ask(request: Lpfm2ClientLivepublish.StartLiveReq): Call<Lpfm2ClientLivepublish.StartLiveResp>
    }

    @Test
    fun aUriOpIdGivenOnlyOnTheInterfaceSendsTheRequestByUri() {
        RequestFactory.create(IUriRequestApi::class.java).ask(Lpfm2ClientLivepublish.StartLiveReq())
            .enqueue(object : PbCallback<Lpfm2ClientLivepublish.StartLiveResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.StartLiveResp>) {}
                override fun onFailure(failureBody: FailureBody) {}
            })

        // a request sent by uri waits for its answer under that uri
        assertTrue(ServiceManager.getInstance().opIdFromUri(4242) > 0)
    }

    @Test
    fun aRegisteredBroadcastHearsTheServiceWithoutAsking() {
        val api = RequestFactory.create(IStartLiveRequestApi::class.java)
        var ended: Lpfm2ClientLivepublish.EndLiveBroadcast? = null
        api.endLiveBroadcast().register(object : BroadcastCallback<Lpfm2ClientLivepublish.EndLiveBroadcast> {
            override fun onSuccess(body: SuccessBody<Lpfm2ClientLivepublish.EndLiveBroadcast>) { ended = body.rsp }
        })
        answerOf(api.startLive(Lpfm2ClientLivepublish.StartLiveReq().apply { title = "1001"; category = "1001" }))

        answerOf(api.endLive(Lpfm2ClientLivepublish.EndLiveReq().apply { channelId = "1001" }))
        LiveFixture.waitFor("the end of the live is told") { ended != null }

        assertEquals("1001", ended!!.channelName)
    }
}
