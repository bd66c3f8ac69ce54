package tv.athena.live.component.roominfo

import android.app.Application
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext as ST
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.IChannel

/** R15: the room-info component's screen text is set in the room's channel, told to the room and found by a query. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenTextTest {

    private val room = object : IChannel {
        override val channelId = "9001"
        override val channelName = "9001"
    }

    private fun <T : MessageNano> answerOf(send: (PbCallback<T>) -> Unit): Any = LiveFixture.await("the answer") { done ->
        send(object : PbCallback<T> {
            override val channel: IChannel = room
            override fun onSuccess(body: SuccessBody<T>) = done(body.rsp!!)
            override fun onFailure(body: FailureBody) = done(body)
        })
    }

    @Test
    fun aScreenTextSetInTheRoomIsToldToItAndQueried() {
        val api = LiveFixture.platform().getRoomInfoApi().getScreenTextApi()
        var told: ST.ScreenTextBroadcast? = null
        val key = api.registerScreenTextBroadcast(object : BroadcastCallback<ST.ScreenTextBroadcast> {
            override fun onSuccess(body: SuccessBody<ST.ScreenTextBroadcast>) { told = body.rsp }
        })
        try {
            val set = answerOf<ST.SetScreenTextResp> { callback ->
                api.setScreenText(ST.SetScreenTextReq().apply {
                    texts = arrayOf(ST.ScreenText().apply { this.key = "welcome"; language = "en"; value = "Welcome in" })
                }, callback)
            } as ST.SetScreenTextResp
            assertEquals(0, set.baseResp.code)
            assertEquals(listOf("welcome"), set.statuses.map { it.key })
            LiveFixture.waitFor("the room is told") { told != null }
            assertEquals("9001" to listOf("Welcome in"), told!!.roomId to told!!.messages.map { it.content })

            val found = answerOf<ST.QueryScreenTextResp> { api.queryScreenText(ST.QueryScreenTextReq().apply { roomId = "9001" }, it) }
                as ST.QueryScreenTextResp
            assertEquals(listOf("Welcome in"), found.messages.map { it.content })
        } finally {
            api.unRegisterScreenTextBroadcast(key)
        }
    }
}
