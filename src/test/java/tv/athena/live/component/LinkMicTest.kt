package tv.athena.live.component

import android.app.Application
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect as LP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

/** R14: an anchor invites another channel's anchor to link mics and closes the link, through the interconnect service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkMicTest {

    private val server = LiveFixture.server

    private fun <T : MessageNano> answerOf(send: (PbCallback<T>) -> Unit): Any = LiveFixture.await("the answer") { done ->
        send(object : PbCallback<T> {
            override fun onSuccess(body: SuccessBody<T>) = done(body.rsp!!)
            override fun onFailure(body: FailureBody) = done(body)
        })
    }

    @Test
    fun anInvitationIsRecordedUntilTheLinkIsClosedAndAnIncompleteOneNeverLeaves() {
        val api = LiveFixture.platform().getAthLiveRoom().getLiveRoomComponentApi(ILinkMicComponentApi::class.java)
        val invite = LP.InviteLiveInterconnectReq().apply {
            inviterSid = "8001"; inviterSsid = "8001"; inviteeSid = "8101"; inviteeSsid = "8101"
        }

        val refused = answerOf<LP.InviteLiveInterconnectResp> { api.inviteLiveInterconnect(invite, it) } as FailureBody
        assertEquals("invalidParamName:InviteLiveInterconnectReq:inviteeUid", refused.msg)
        assertFalse("svc 1019/1" in server.requests)

        invite.inviteeUid = 8102L
        val invited = answerOf<LP.InviteLiveInterconnectResp> { api.inviteLiveInterconnect(invite, it) } as LP.InviteLiveInterconnectResp
        assertEquals(0, invited.baseResp.errorCode)
        assertEquals("8101/8101" to 8102L, server.interconnects["8001/8001"])

        val close = LP.CloseLiveInterconnectReq().apply { sid = "8001"; ssid = "8001" }
        val closed = answerOf<LP.CloseLiveInterconnectResp> { api.closeLiveInterconnect(close, it) } as LP.CloseLiveInterconnectResp
        assertEquals(0, closed.baseResp.errorCode)
        assertNull(server.interconnects["8001/8001"])
    }
}
