package tv.athena.live.component.roominfo

import android.app.Application
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig as BC
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.IChannel

/** R15: the room-info component's beauty config is set for the room's channel at the service and queried back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeautyConfigTest {

    private val room = object : IChannel {
        override val channelId = "9002"
        override val channelName = "9002"
    }

    private fun <T : MessageNano> answerOf(send: (PbCallback<T>) -> Unit): Any = LiveFixture.await("the answer") { done ->
        send(object : PbCallback<T> {
            override val channel: IChannel = room
            override fun onSuccess(body: SuccessBody<T>) = done(body.rsp!!)
            override fun onFailure(body: FailureBody) = done(body)
        })
    }

    @Test
    fun aBeautyConfigSetForTheRoomIsQueriedBack() {
        val api = LiveFixture.platform().getRoomInfoApi().getBeautyConfigApi()

        assertTrue(answerOf<BC.SetLiveBeautyConfigResp> { api.setLiveBeautyConfig(BC.SetLiveBeautyConfigReq(), it) } is BC.SetLiveBeautyConfigResp)
        assertTrue(LiveFixture.server.beautyConfigs.containsKey("9002"))
        assertTrue(answerOf<BC.GetLiveBeautyConfigResp> { api.getLiveBeautyConfig(BC.GetLiveBeautyConfigReq(), it) } is BC.GetLiveBeautyConfigResp)
    }
}
